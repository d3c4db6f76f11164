/*
 * Base binding that exposes five CircleColorView views and one ImageView as public fields for
 * callers to wire directly. It declares no variables, so there is nothing for the implementation
 * to bind.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CircleColorView;

public abstract class PdfAnnotationMenuColorChoiceBinding
extends ViewDataBinding {
    public final CircleColorView color0;
    public final CircleColorView color1;
    public final CircleColorView color2;
    public final CircleColorView color3;
    public final CircleColorView color4;
    public final ImageView publicBack;

    public PdfAnnotationMenuColorChoiceBinding(Object bindingComponent, View view, CircleColorView color0, CircleColorView color1, CircleColorView color2, CircleColorView color3, CircleColorView color4, ImageView publicBack) {
        // Zero observable local fields, because nothing in this layout is observed.
        super(bindingComponent, view, 0);
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.publicBack = publicBack;
    }
}
