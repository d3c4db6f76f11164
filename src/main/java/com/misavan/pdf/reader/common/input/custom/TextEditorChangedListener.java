/*
 * Callback interface with one no-argument notice that an editor has changed.
 */
package com.misavan.pdf.reader.common.input.custom;

public interface TextEditorChangedListener {
    void onEditorChanged();
}
