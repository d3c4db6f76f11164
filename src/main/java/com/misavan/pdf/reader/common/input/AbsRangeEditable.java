package com.misavan.pdf.reader.common.input;

import android.text.Selection;
import android.text.SpannableStringBuilder;

/**
 * The editable the input method works on: a copy of an editor's text and selection. A change the
 * input method makes (replace, and so insert and delete) goes to the editor as a range
 * replacement, and the copy is then read again from the editor.
 */
public abstract class AbsRangeEditable extends SpannableStringBuilder {

    /** Where the copy starts in the editor's text; it holds the whole text, so 0. */
    public int mPredictionStart;

    /** Set while the copy is written from the editor, when a replace is not the input method's. */
    private boolean mRefreshing;

    public abstract int getSelectionStart();

    public abstract int getSelectionEnd();

    public abstract boolean replaceRange(int start, int end, String text);

    public abstract String insertNewLine(int start, int end);

    public abstract int textLength();

    public abstract boolean updateSelection(int start, int end);

    public abstract String getContentText();

    /** Reads the editor's text and selection into the copy. */
    public void refresh(boolean textOnly, boolean keepComposing) {
        mRefreshing = true;
        try {
            String text = getContentText();
            super.replace(0, length(), text == null ? "" : text, 0, text == null ? 0 : text.length());
            if (!textOnly) {
                int length = length();
                int start = Math.max(0, Math.min(getSelectionStart(), length));
                int end = Math.max(start, Math.min(getSelectionEnd(), length));
                Selection.setSelection(this, start, end);
            }
        } finally {
            mRefreshing = false;
        }
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        if (mRefreshing) {
            return super.replace(start, end, tb, tbstart, tbend);
        }
        String text = tb.subSequence(tbstart, tbend).toString();
        if (start == end && text.isEmpty()) {
            return this;
        }
        boolean replaced = text.equals("\n")
                ? insertNewLine(start + mPredictionStart, end + mPredictionStart) != null
                : replaceRange(start + mPredictionStart, end + mPredictionStart, text);
        if (replaced) {
            refresh(false, false);
        }
        return this;
    }

    /** Selects from start to end in the editor. */
    public boolean setSelectionRange(int start, int end) {
        boolean selected = updateSelection(start, end);
        refresh(false, false);
        return selected;
    }

    /** An Enter key without modifiers; the editor gets its line break through replace. */
    public void onEnterKey() {
    }

    /** False: a line break is inserted as text. */
    public boolean handlesLineBreak() {
        return false;
    }
}
