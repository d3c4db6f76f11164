/*
 * Adapts an IPDFEditor to the range-editing interface used by input handling. It forwards text,
 * selection and replacement calls, and notifies the editor after each successful change.
 */
package com.misavan.pdf.reader.editor;

import com.misavan.pdf.reader.common.input.AbsRangeEditable;

public final class PDFEditable extends AbsRangeEditable {
    private final IPDFEditor mEditor;

    private int[] mSelection;

    public PDFEditable(final IPDFEditor editor) {
        mEditor = editor;
    }

    @Override
    public int getSelectionEnd() {
        // The end comes from the array last fetched by getSelectionStart, so reading start then
        // end gives one consistent snapshot. The range is fetched here only if start has never
        // been read.
        if (mSelection == null) {
            mSelection = mEditor.getSelectionRange();
            if (mSelection == null) {
                mSelection = new int[2];
            }
        }

        return mSelection[1];
    }

    @Override
    public int getSelectionStart() {
        // Always fetches the range again; a null range becomes 0, 0.
        mSelection = mEditor.getSelectionRange();
        if (mSelection == null) {
            mSelection = new int[2];
        }

        return mSelection[0];
    }

    @Override
    public boolean replaceRange(int start, int end, String text) {
        boolean replace = mEditor.replaceText(start, end, text);

        if (replace) {
            mEditor.notifyChanged();
        }

        return replace;
    }

    @Override
    public String insertNewLine(int start, int end) {
        // Replaces the range with a CRLF pair and returns that pair on success, or null if the
        // editor refused.
        String newLine = "\r\n";

        boolean replace = mEditor.replaceText(start, end, newLine);

        if (replace) {
            mEditor.notifyChanged();
            return newLine;
        }

        return null;
    }

    @Override
    public int textLength() {
        return mEditor.getText().length();
    }

    @Override
    public boolean updateSelection(int start, int end) {
        return mEditor.setSelection(start, end);
    }

    @Override
    public String getContentText() {
        return mEditor.getText();
    }
}
