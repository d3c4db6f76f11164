/*
 * Builds its view in onCreate from a data-bound layout and a view model that holds the title and
 * the typed text and calls back here for the dialog's buttons.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfAnnotationInfoEditDialogBinding;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;

/**
 * Asks for the text of a note: edit type 1 writes a new note or reply, edit type 2 changes the
 * content of the given annotation. Save hands the type and the text to the confirm listener; back
 * and cancel close the dialog. Its owner activity is set before it is shown.
 */
public final class AnnotationInfoEditDialog extends Dialog implements AnnotationInfoEditVM.Callback {

    public interface OnAnnotationConfirmListener {
        void onConfirm(int type, String content);
    }

    private final int mEditType;
    private final AnnotationBean mAnnotationBean;
    private OnAnnotationConfirmListener mConfirmListener;
    private AnnotationInfoEditVM mViewModel;

    public AnnotationInfoEditDialog(Context context, int editType, AnnotationBean annotationBean) {
        super(context, R.style.AlphaDialog);
        mEditType = editType;
        mAnnotationBean = annotationBean;
    }

    public void setOnAnnotationConfirmListener(OnAnnotationConfirmListener listener) {
        mConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pdf_annotation_info_edit_dialog, null);
        PdfAnnotationInfoEditDialogBinding binding = DataBindingUtil.bind(view);
        Activity activity = getOwnerActivity();
        // The view model gets whatever owner activity was set before show; with none set it gets
        // null.
        mViewModel = new AnnotationInfoEditVM(activity);
        mViewModel.setCallback(this);
        // Any edit type other than 2, such as 1, gets the comment title and an empty text field.
        mViewModel.title.set(getContext().getString(mEditType == 2
                ? R.string.pdf_annotation_edit_text : R.string.pdf_annotation_comment));
        // A null bean with edit type 2 keeps the edit title but starts with empty text.
        if (mEditType == 2 && mAnnotationBean != null) {
            mViewModel.content.set(mAnnotationBean.getContent());
        }
        // Bound and flushed before setContentView, so the title and prefilled text are in place
        // when the view first appears.
        binding.setViewModel(mViewModel);
        binding.executePendingBindings();
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to the full width; the height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onSave() {
        // With no listener set, save only closes the dialog and the typed text is dropped.
        if (mConfirmListener != null) {
            mConfirmListener.onConfirm(mEditType, mViewModel.content.get());
        }
        dismiss();
    }
}
