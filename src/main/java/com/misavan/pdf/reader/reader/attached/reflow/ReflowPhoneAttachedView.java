/*
 * Phone variant of the reflow attached view; all its behaviour comes from ReflowAttachedViewBase.
 */
package com.misavan.pdf.reader.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

public class ReflowPhoneAttachedView extends ReflowAttachedViewBase {

    public ReflowPhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
