/*
 * Pad variant of the page attached view, adding nothing beyond PageAttachedViewBase's behaviour.
 */
package com.misavan.pdf.reader.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;

public class PagePadAttachedView extends PageAttachedViewBase {

    public PagePadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
