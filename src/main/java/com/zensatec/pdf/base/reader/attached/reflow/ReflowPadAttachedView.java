/*
 * Pad variant of the reflow attached view, adding nothing to ReflowAttachedViewBase, so it has no
 * scroll bar.
 */
package com.zensatec.pdf.base.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPadAttachedView extends ReflowAttachedViewBase {
    public ReflowPadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
