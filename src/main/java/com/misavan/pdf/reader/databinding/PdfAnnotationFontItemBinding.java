/*
 * Base binding for a font list item that exposes one FrameLayout, checkMarkLine, and passes 0
 * observed fields to ViewDataBinding.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PdfAnnotationFontItemBinding extends ViewDataBinding {
    public final FrameLayout checkMarkLine;

    public PdfAnnotationFontItemBinding(Object bindingComponent, View root, FrameLayout checkMarkLine) {
        super(bindingComponent, root, 0);
        this.checkMarkLine = checkMarkLine;
    }
}
