/*
 * Attached view base for reflow reading; its final initViews is empty, so reflow attached views
 * create no child components at all.
 */
package com.misavan.pdf.reader.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import com.misavan.pdf.reader.reader.attached.AttachedViewBase;

public class ReflowAttachedViewBase extends AttachedViewBase {
    public ReflowAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initViews() {
    }
}
