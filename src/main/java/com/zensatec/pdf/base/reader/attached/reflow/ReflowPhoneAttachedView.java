/*
 * Phone variant of the reflow attached view, adding nothing to ReflowAttachedViewBase, so it has
 * no scroll bar.
 */
package com.zensatec.pdf.base.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPhoneAttachedView extends ReflowAttachedViewBase {
    public ReflowPhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
