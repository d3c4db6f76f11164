/*
 * InputConnection the IME talks to, backed by the BaseInputManager it was created for: reads and
 * edits go to that manager's range editable, which getRangeEditable creates on demand.
 * beginBatchEdit and endBatchEdit raise and lower the manager's nesting counter, and when the
 * counter falls back to 0 the current selection is pushed to the IME through
 * updateCursorSelection. Selection offsets from the IME are local to the editable and are shifted
 * by its mPredictionStart before setSelectionRange applies them. Reads around the cursor that
 * throw reset the manager instead of passing the exception on.
 */
package com.misavan.pdf.reader.common.input;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;


final class EditableInputConnection extends BaseInputConnection {
    /**
     * Stored as IEditable but cast to AbsInputManager or BaseInputManager at each use; the
     * constructor stores only a BaseInputManager.
     */
    private final IEditable mTextView;

    public EditableInputConnection(BaseInputManager BaseInputManager) {
        // true selects full-editor mode in BaseInputConnection, so the editable returned by
        // getEditable is edited directly.
        super(BaseInputManager.mEditableView, true);
        mTextView = BaseInputManager;
    }

    public final void checkTextView() {
        if (mTextView == null) {
            throw new NullPointerException("mTextView is null");
        }
    }

    @Override
    public boolean beginBatchEdit() {
        checkTextView();
        ((AbsInputManager)mTextView).incrementBatchEditNesting();
        // Reports success even when no nesting state exists.
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        checkTextView();
        // Wrapping the delete in a batch holds back the selection report until the deletion is
        // done; endBatchEdit then sends one update.
        beginBatchEdit();
        boolean ok = super.deleteSurroundingText(leftLength, rightLength);
        endBatchEdit();
        return ok;
    }

    @Override
    public boolean endBatchEdit() {
        checkTextView();
        AbsInputManager.InputMethodState imState = ((AbsInputManager)mTextView).mInputMethodState;
        // The count is lowered only when state exists, and reaching exactly 0 sends the selection;
        // for begin, begin, end, end only the last end reports.
        if (imState != null && --imState.mBatchEditNesting == 0) {
            ((AbsInputManager)mTextView).updateCursorSelection();
        }
        return true;
    }

    @Override
    public Editable getEditable() {
        IEditable tv = mTextView;
        if (tv != null) {
            // Returns null if the manager creates no editable; setSelection checks for this.
            return ((BaseInputManager) tv).getRangeEditable();
        }
        return null;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        final IEditable tv = mTextView;
        if (tv != null) {
            final ExtractedText et = new ExtractedText();
            BaseInputManager InputManager = (BaseInputManager) (AbsInputManager) tv;
            final AbsRangeEditable content = InputManager.getRangeEditable();
            if (content != null) {
                final int N = content.length();
                // Offsets of -1 mark the whole text as sent, not a partial change.
                et.partialEndOffset = -1;
                et.partialStartOffset = -1;
                // Styled text keeps its spans through subSequence; otherwise a plain String copy
                // is sent.
                if ((request.flags & GET_TEXT_WITH_STYLES) != 0) {
                    et.text = content.subSequence(0, N);
                } else {
                    et.text = TextUtils.substring(content, 0, N);
                }
                et.flags = 0;
                // Selecting mode is read from the META_SELECTING state stored in the editable.
                if (MetaKeyKeyListener.getMetaState(InputManager.getRangeEditable(), MetaKeyKeyListener.META_SELECTING) != 0) {
                    et.flags |= ExtractedText.FLAG_SELECTING;
                }
                // The text starts at offset 0 of the editable, so the selection values go out
                // unchanged.
                et.startOffset = 0;
                et.selectionStart = Selection.getSelectionStart(content);
                et.selectionEnd = Selection.getSelectionEnd(content);
                return et;
            }
        }
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        checkTextView();

        final IEditable tv = mTextView;
        BaseInputManager InputManager = (BaseInputManager) tv;
        if (InputManager.getRangeEditable() == null) {
            return null;
        }

        // Any exception from the base read resets the manager, which drops the editable and
        // restarts input, and the IME receives null.
        try {
            CharSequence retValue = super.getTextAfterCursor(n, flags);
            return retValue;
        } catch (Exception e) {
            InputManager.reset();
        }
        return null;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        checkTextView();

        final IEditable tv = mTextView;
        BaseInputManager InputManager = (BaseInputManager) tv;
        if (InputManager.getRangeEditable() == null) {
            return null;
        }

        try {
            // Uses the same reset-and-null recovery as getTextAfterCursor.
            CharSequence retValue = super.getTextBeforeCursor(n, flags);
            return retValue;
        } catch (Exception e) {
            InputManager.reset();
        }

        return null;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        checkTextView();
        final IEditable tv = mTextView;
        AbsInputManager InputManager = (AbsInputManager) tv;
        // The command runs inside a batch; the id is the key into executeCommand's executor table,
        // and the matching decrement below reports the selection once if this was the outermost
        // batch.
        InputManager.incrementBatchEditNesting();
        ((BaseInputManager) tv).executeCommand(id);
        AbsInputManager.InputMethodState imState = InputManager.mInputMethodState;
        if (imState != null && --imState.mBatchEditNesting == 0) {
            InputManager.updateCursorSelection();
        }

        // Reports success even when executeCommand returned false for a missing editable.
        return true;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        checkTextView();
        // Private IME commands are always declined.
        return false;
    }

    /**
     * provide cursor update support
     */
    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        // Only the IMMEDIATE and MONITOR bits are accepted; for example, a mode of 3 (both bits)
        // passes, while 4 has another bit set and is rejected.
        if ((cursorUpdateMode & ~(InputConnection.CURSOR_UPDATE_IMMEDIATE | InputConnection.CURSOR_UPDATE_MONITOR)) != 0) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager)
                ((BaseInputManager) mTextView).mEditableView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        try {
            // Reaches a hidden InputMethodManager method by reflection. It returns void, so a
            // call that does not throw has succeeded. Any failure is logged and the request
            // returns false.
            Method method = InputMethodManager.class.getDeclaredMethod(
                    "setUpdateCursorAnchorInfoMode", new Class[]{int.class});
            if (method != null) {
                method.invoke(imm, Integer.valueOf(cursorUpdateMode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Fetching the editable first also creates it if needed.
        Editable content = getEditable();
        if (content == null) {
            return false;
        }
        int oldStart = Selection.getSelectionStart(content);
        int oldEnd = Selection.getSelectionEnd(content);
        boolean ok = super.setSelection(start, end);
        int newStart = Selection.getSelectionStart(content);
        int newEnd = Selection.getSelectionEnd(content);
        // If the base call left the selection unchanged, this returns success without touching the
        // range editable.
        if (oldEnd == newEnd && oldStart == newStart) {
            return true;
        }
        if (ok) {
            AbsInputManager tv = (AbsInputManager) mTextView;
            int len = Math.abs(newEnd - newStart);

            BaseInputManager InputManager = (BaseInputManager)tv;
            CharSequence content2 = InputManager.getRangeEditable();
            int mContentLength = content2.length();
            AbsRangeEditable rangeEditable = InputManager.mRangeEditable;
            // Shifts local offsets into the range editable's coordinates: with mPredictionStart
            // 100, a local selection 3..7 becomes 103..107.
            int s = (rangeEditable != null ? rangeEditable.mPredictionStart : 0) + newStart;
            int e = (rangeEditable != null ? rangeEditable.mPredictionStart : 0) + newEnd;
            // For a reversed selection the range is applied in ascending order, then the local
            // selection is swapped back to its reversed order and the IME is informed.
            if (newStart > newEnd) {
                if (rangeEditable != null) {
                    ok = rangeEditable.setSelectionRange(e, s);
                } else {
                    ok = false;
                }
                int start2 = Selection.getSelectionStart(InputManager.getRangeEditable());
                int end2 = Selection.getSelectionEnd(InputManager.getRangeEditable());
                Selection.setSelection(InputManager.getRangeEditable(),
                        end2, start2);
                tv.updateCursorSelection();
            } else {
                if (rangeEditable != null) {
                    // For a forward selection, this method sends no separate IME report.
                    ok = rangeEditable.setSelectionRange(s, e);
                } else {
                    ok = false;
                }
            }
            if (ok) {
                ok = true;
            }
        }
        return ok;
    }
}
