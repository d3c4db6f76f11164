package com.misavan.pdf.reader.common.input;

import android.text.Selection;
import android.text.SpannableStringBuilder;

/**
 * An editor's text as the Editable that the input method works on. What the input method writes
 * into it goes to the editor, and refresh reads the editor's text and selection back, so the two
 * stay alike. The text starts at mPredictionStart in the editor's.
 */
public abstract class AbsRangeEditable extends SpannableStringBuilder {

    protected int mPredictionStart;

    private boolean mRefreshing;

    private boolean mLineBreakHandled;

    public abstract int getSelectionStart();

    public abstract int getSelectionEnd();

    public abstract boolean replaceRange(int start, int end, String text);

    /** Puts a line break in place of the range; the break written, or null when the editor refused it. */
    public abstract String insertNewLine(int start, int end);

    public abstract int textLength();

    public abstract boolean updateSelection(int start, int end);

    public abstract String getContentText();

    /**
     * Reads the editor's text and selection again. The text is read whole, whatever is asked.
     */
    public void refresh(boolean keepComposing, boolean notify) {
        mRefreshing = true;
        try {
            String text = getContentText();
            if (text == null) {
                text = "";
            }
            super.replace(0, length(), text, 0, text.length());
            int start = Math.max(0, Math.min(length(), getSelectionStart() - mPredictionStart));
            int end = Math.max(start, Math.min(length(), getSelectionEnd() - mPredictionStart));
            Selection.setSelection(this, start, end);
        } finally {
            mRefreshing = false;
        }
    }

    /**
     * An edit of the input method goes to the editor, and the text is then read back from it.
     */
    @Override
    public SpannableStringBuilder replace(int st, int en, CharSequence text, int start, int end) {
        if (mRefreshing) {
            return super.replace(st, en, text, start, end);
        }
        replaceRange(mPredictionStart + st, mPredictionStart + en, text.subSequence(start, end).toString());
        refresh(false, false);
        return this;
    }

    public boolean setSelectionRange(int start, int end) {
        return updateSelection(start, end);
    }

    /**
     * Enter writes the editor's own line break at the selection.
     */
    public void onEnterKey() {
        mLineBreakHandled = insertNewLine(getSelectionStart(), getSelectionEnd()) != null;
        if (mLineBreakHandled) {
            refresh(false, false);
        }
    }

    /**
     * Whether the last Enter was written by the editor.
     */
    public boolean handlesLineBreak() {
        return mLineBreakHandled;
    }
}
