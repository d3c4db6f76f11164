/*
 * Base binding for a reply entry. It exposes one ImageView, three TextViews and a divider View as
 * public fields, and holds the ChildViewHolder that the implementation's click callback acts on.
 * The constructor passes zero observable local fields to ViewDataBinding because nothing in this
 * layout is observed.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.annotation.list.holder.ChildViewHolder;

public abstract class PdfAnnotationListReplyItemBinding
extends ViewDataBinding {
    public final ImageView ivReplyEdit;
    protected ChildViewHolder mChildViewHolder;
    public final TextView tvAnnotationType;
    public final TextView tvReplyContent;
    public final TextView tvReplyMark;
    public final View vDivideLine;

    public PdfAnnotationListReplyItemBinding(Object bindingComponent, View view, ImageView ivReplyEdit, TextView tvAnnotationType, TextView tvReplyContent, TextView tvReplyMark, View vDivideLine) {
        super(bindingComponent, view, 0);
        this.ivReplyEdit = ivReplyEdit;
        this.tvAnnotationType = tvAnnotationType;
        this.tvReplyContent = tvReplyContent;
        this.tvReplyMark = tvReplyMark;
        this.vDivideLine = vDivideLine;
    }

    public abstract void setChildViewHolder(ChildViewHolder childViewHolder);
}
