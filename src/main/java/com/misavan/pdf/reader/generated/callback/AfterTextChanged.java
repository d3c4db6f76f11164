/*
 * Bridges data binding's after-text-changed event to the annotation edit dialog binding, handing
 * the edited text to its onEditorTextChanged.
 */
package com.misavan.pdf.reader.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.misavan.pdf.reader.databinding.PdfAnnotationInfoEditDialogBindingImpl;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    public AfterTextChanged(Listener listener) {
        mListener = listener;
    }
    /**
     * The listener must be a PdfAnnotationInfoEditDialogBindingImpl, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        ((PdfAnnotationInfoEditDialogBindingImpl) mListener).onEditorTextChanged(editable);
    }
    public interface Listener {
    }
}
