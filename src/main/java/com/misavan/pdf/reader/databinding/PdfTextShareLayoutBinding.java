/*
 * Holds the views of the text-share screen (a back image, a content frame and a bottom menu) plus
 * the TextShareVM that a subclass binds clicks to.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

public abstract class PdfTextShareLayoutBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBack;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout pdfShareTextContent;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout textShareBottomMenu;
    /**
     * Model last given to setVm; read when a click arrives.
     */
    protected com.misavan.pdf.reader.shell.share.TextShareVM mVm;

    public PdfTextShareLayoutBinding(Object _bindingComponent, View _root
        , android.widget.ImageView ivBack
        , android.widget.FrameLayout pdfShareTextContent
        , android.widget.LinearLayout textShareBottomMenu
        ) {
        // Passes 0 observer slots because no observable field of the model is watched.
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.pdfShareTextContent = pdfShareTextContent;
        this.textShareBottomMenu = textShareBottomMenu;
    }
    public abstract void setVm(@androidx.annotation.Nullable com.misavan.pdf.reader.shell.share.TextShareVM Vm);
}
