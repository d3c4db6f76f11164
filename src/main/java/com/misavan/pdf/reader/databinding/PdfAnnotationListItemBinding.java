/*
 * Declares the views of one annotation list row and its GroupViewHolder variable: a LinearLayout
 * with two image views, four text views and a plain View, all passed in already found and kept as
 * public final fields. A concrete subclass supplies setGroupViewHolder and the binding logic.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import com.misavan.pdf.reader.shell.annotation.list.holder.GroupViewHolder;

public abstract class PdfAnnotationListItemBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected GroupViewHolder mGroupViewHolder;

    // views
    public final android.widget.ImageView ivAnnotationEdit;
    public final android.widget.ImageView ivAnnotationType;
    public final android.widget.LinearLayout llItem;
    public final android.widget.TextView tvAnnotationContent;
    public final android.widget.TextView tvAnnotationMark;
    public final android.widget.TextView tvAnnotationType;
    public final android.widget.TextView tvPageIndex;
    public final View tvPdfAnnotationItemDivide;

    public PdfAnnotationListItemBinding(Object _bindingComponent, android.view.View _root
        , android.widget.ImageView ivAnnotationEdit
        , android.widget.ImageView ivAnnotationType
        , android.widget.LinearLayout llItem
        , android.widget.TextView tvAnnotationContent
        , android.widget.TextView tvAnnotationMark
        , android.widget.TextView tvAnnotationType
        , android.widget.TextView tvPageIndex
        , View tvPdfAnnotationItemDivide
        ) {
        // The 0 tells the base class that no observable fields are tracked by this layout.
        super(_bindingComponent, _root, 0);
        this.ivAnnotationEdit = ivAnnotationEdit;
        this.ivAnnotationType = ivAnnotationType;
        this.llItem = llItem;
        this.tvAnnotationContent = tvAnnotationContent;
        this.tvAnnotationMark = tvAnnotationMark;
        this.tvAnnotationType = tvAnnotationType;
        this.tvPageIndex = tvPageIndex;
        this.tvPdfAnnotationItemDivide = tvPdfAnnotationItemDivide;
    }

    /**
     * Subclasses receive the row's GroupViewHolder here; mGroupViewHolder is the field declared
     * for it.
     */
    public abstract void setGroupViewHolder(GroupViewHolder GroupViewHolder);

}
