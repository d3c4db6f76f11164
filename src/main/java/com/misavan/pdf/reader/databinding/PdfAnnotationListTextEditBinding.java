/*
 * Base binding that exposes three action TextViews and holds the GroupViewHolder those actions are
 * applied to. The implementation supplies setGroupViewHolder.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.annotation.list.holder.GroupViewHolder;

public abstract class PdfAnnotationListTextEditBinding
extends ViewDataBinding {
    /**
     * Read at click time by the implementation's callbacks, so it may be null until it is set.
     */
    protected GroupViewHolder mGroupViewHolder;
    public final TextView tvPdfAnnotationDelete;
    public final TextView tvPdfAnnotationEdit;
    public final TextView tvPdfAnnotationReply;

    public PdfAnnotationListTextEditBinding(Object bindingComponent, View view, TextView tvPdfAnnotationDelete, TextView tvPdfAnnotationEdit, TextView tvPdfAnnotationReply) {
        super(bindingComponent, view, 0);
        this.tvPdfAnnotationDelete = tvPdfAnnotationDelete;
        this.tvPdfAnnotationEdit = tvPdfAnnotationEdit;
        this.tvPdfAnnotationReply = tvPdfAnnotationReply;
    }

    public abstract void setGroupViewHolder(GroupViewHolder groupViewHolder);
}
