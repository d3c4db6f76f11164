/*
 * Base binding that exposes five CheckLineImgView views and one ImageView as public fields for
 * callers to wire directly. It declares no variables, so the implementation has nothing to bind.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckLineImgView;

public abstract class PdfAnnotationMenuInkStrokeWidthChoiceBinding
extends ViewDataBinding {
    public final CheckLineImgView ivStroke0;
    public final CheckLineImgView ivStroke1;
    public final CheckLineImgView ivStroke2;
    public final CheckLineImgView ivStroke3;
    public final CheckLineImgView ivStroke4;
    public final ImageView publicBack;

    public PdfAnnotationMenuInkStrokeWidthChoiceBinding(Object bindingComponent, View view, CheckLineImgView ivStroke0, CheckLineImgView ivStroke1, CheckLineImgView ivStroke2, CheckLineImgView ivStroke3, CheckLineImgView ivStroke4, ImageView publicBack) {
        // Zero observable local fields, because nothing in this layout is observed.
        super(bindingComponent, view, 0);
        this.ivStroke0 = ivStroke0;
        this.ivStroke1 = ivStroke1;
        this.ivStroke2 = ivStroke2;
        this.ivStroke3 = ivStroke3;
        this.ivStroke4 = ivStroke4;
        this.publicBack = publicBack;
    }
}
