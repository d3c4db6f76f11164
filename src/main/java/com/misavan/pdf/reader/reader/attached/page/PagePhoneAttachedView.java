/*
 * Phone variant of the page attached view; all its behaviour comes from PageAttachedViewBase.
 */
package com.misavan.pdf.reader.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;

public class PagePhoneAttachedView extends PageAttachedViewBase {

    public PagePhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
