/*
 * Passes search field text changes to the search layout binding and forwards only the new text.
 */
package com.misavan.pdf.reader.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.misavan.pdf.reader.databinding.PdfSearchLayoutBindingImpl;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    final Listener mListener;
    public OnTextChanged(Listener listener) {
        mListener = listener;
    }
    /**
     * start, before and count are discarded, and the listener must be a PdfSearchLayoutBindingImpl
     * or the cast fails.
     */
    @Override
    public final void onTextChanged(CharSequence inputText, int start, int before, int count) {
        ((PdfSearchLayoutBindingImpl) mListener)._internalCallbackOnTextChanged(inputText);
    }
    public interface Listener {
    }
}
