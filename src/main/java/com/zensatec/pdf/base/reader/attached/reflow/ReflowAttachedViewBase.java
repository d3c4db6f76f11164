/*
 * Reflow-mode attached view whose createScrollBar does nothing, so no scroll bar is ever added;
 * everything else is inherited from AttachedViewBase.
 */
package com.zensatec.pdf.base.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import com.zensatec.pdf.base.reader.attached.AttachedViewBase;

public class ReflowAttachedViewBase extends AttachedViewBase {
    public ReflowAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void createScrollBar() {
    }
}
