/*
 * Base binding for the list header; it holds no view fields and passes the observable count
 * straight to the base.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PdfConvertPicRecyclerHeaderBinding extends ViewDataBinding {


    public PdfConvertPicRecyclerHeaderBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

}
