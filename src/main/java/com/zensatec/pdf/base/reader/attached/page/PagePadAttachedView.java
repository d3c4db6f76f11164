/*
 * Pad variant of the page-mode attached view, with all behaviour inherited from
 * PageAttachedViewBase.
 */
package com.zensatec.pdf.base.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;

public class PagePadAttachedView extends PageAttachedViewBase {
    public PagePadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
