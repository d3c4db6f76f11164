/*
 * Declares the views of the annotation text edit dialog and the AnnotationInfoEditVM they are
 * bound to. The 3 passed to ViewDataBinding reserves three observed-field slots, which the
 * subclass uses for the view model's content, title and enableSave.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditVM;

public abstract class PdfAnnotationInfoEditDialogBinding extends ViewDataBinding {
    public final TextView btAnnotationInfoSave;

    public final EditText etAnnotationInfoContent;

    public final ImageView ivBack;

    public final TextView tvAnnotationInfoClear;

    public final TextView tvTitle;

    protected AnnotationInfoEditVM mAnnotationInfoEditVM;

    public PdfAnnotationInfoEditDialogBinding(Object _bindingComponent, View _root
        , TextView btAnnotationInfoSave, EditText etAnnotationInfoContent, ImageView ivBack
        , TextView tvAnnotationInfoClear, TextView tvTitle
    ) {
        super(_bindingComponent, _root, 3);
        this.btAnnotationInfoSave = btAnnotationInfoSave;
        this.etAnnotationInfoContent = etAnnotationInfoContent;
        this.ivBack = ivBack;
        this.tvAnnotationInfoClear = tvAnnotationInfoClear;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the view model and schedules a rebind that refreshes all three
     * bound values.
     */
    public abstract void setViewModel(AnnotationInfoEditVM viewModel);
}
