/*
 * Pad variant of the reflow attached view; all its behaviour comes from ReflowAttachedViewBase.
 */
package com.misavan.pdf.reader.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPadAttachedView extends ReflowAttachedViewBase {

    public ReflowPadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
