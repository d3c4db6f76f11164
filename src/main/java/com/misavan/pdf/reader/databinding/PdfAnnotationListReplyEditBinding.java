/*
 * Base binding that holds the ChildViewHolder its click handlers act on. The implementation
 * supplies setChildViewHolder, which stores the holder and triggers a rebind.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.annotation.list.holder.ChildViewHolder;

public abstract class PdfAnnotationListReplyEditBinding
extends ViewDataBinding {
    protected ChildViewHolder mChildViewHolder;

    public PdfAnnotationListReplyEditBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setChildViewHolder(ChildViewHolder childViewHolder);
}
