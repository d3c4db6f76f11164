/*
 * Base binding for a preview list item whose single view is an ImageView, exposed as ivImage, with
 * no observed fields.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class PdfConvertPicPreviewRecyclerItemBinding extends ViewDataBinding {

    public final ImageView ivImage;

    public PdfConvertPicPreviewRecyclerItemBinding(Object obj, View view, ImageView imageView) {
        super(obj, view, 0);
        this.ivImage = imageView;
    }

}
