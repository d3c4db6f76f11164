/*
 * Holds the single image view of the image preview screen; the constructor tells ViewDataBinding
 * there are 0 observable fields and keeps the view reference.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class PdfImgPreviewFragmentBinding extends ViewDataBinding {

    public final AppCompatImageView ivPreview;


    public PdfImgPreviewFragmentBinding(Object obj, View view, AppCompatImageView ivPreview) {
        super(obj, view, 0);
        this.ivPreview = ivPreview;
    }

}
