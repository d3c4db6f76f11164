/*
 * Declares the views and the AnnotationListVM variable for a layout with two image views, a
 * ConstraintLayout, a FrameLayout, a RecyclerView and two text views. A concrete subclass passes
 * the views in, already found, and supplies setAnnotationListVM.
 */
package com.misavan.pdf.reader.databinding;

import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;

public abstract class PdfAnnotationListFragmentBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected AnnotationListVM mAnnotationListVM;

    // views
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivMenu;
    public final android.widget.FrameLayout rlContent;
    public final androidx.constraintlayout.widget.ConstraintLayout rlTitle;
    public final androidx.recyclerview.widget.RecyclerView rvList;
    public final android.widget.TextView tvEmptyTips;
    public final android.widget.TextView tvTitle;

    public PdfAnnotationListFragmentBinding(Object _bindingComponent, android.view.View _root
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivMenu
        , android.widget.FrameLayout rlContent
        , androidx.constraintlayout.widget.ConstraintLayout rlTitle
        , androidx.recyclerview.widget.RecyclerView rvList
        , android.widget.TextView tvEmptyTips
        , android.widget.TextView tvTitle
        ) {
        // The 0 observable fields mean no view in this layout follows an observable, so only
        // variable changes can dirty the binding.
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.rlContent = rlContent;
        this.rlTitle = rlTitle;
        this.rvList = rvList;
        this.tvEmptyTips = tvEmptyTips;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations keep the model in mAnnotationListVM, which click handling reads when a click
     * happens.
     */
    public abstract void setAnnotationListVM(AnnotationListVM AnnotationListVM);

}
