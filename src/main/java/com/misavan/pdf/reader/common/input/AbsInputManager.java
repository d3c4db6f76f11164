/*
 * Bridges an editable view to the Android input method framework. initInputType picks the key
 * listener and its input type, createInputConnection fills the EditorInfo and hands the IME an
 * EditableInputConnection, and updateCursorSelection reports the selection and composing span back
 * through InputMethodManager. A batch-edit counter in InputMethodState is raised by
 * incrementBatchEditNesting and lowered by the connection, and it holds back selection reports
 * until the outermost batch ends. The methods cast this object to BaseInputManager to reach the
 * view and editable, so they only work when the concrete class extends BaseInputManager.
 */
package com.misavan.pdf.reader.common.input;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.pelveno.tool.util.SoftKeyboardUtil;

public abstract class AbsInputManager implements IEditable {

    /**
     * Created on the first createInputConnection call and cleared by reset; while it is null,
     * updateCursorSelection reports nothing and refreshEditState is never held back.
     */
    protected InputMethodState mInputMethodState;
    private InputContentType mInputContentType;
    /**
     * Bit set sent to the IME as EditorInfo.inputType; it stays 0 until initInputType runs.
     */
    private int mInputType = 0;
    private KeyListener mKeyListener;

    public final class InputMethodState {
        /**
         * Depth of nested batch edits; selection updates go to the IME only while it is 0.
         */
        int mBatchEditNesting;
    }

    public final class InputContentType {
    }

    /**
     * 开始批量编辑模式
     */
    public final void incrementBatchEditNesting() {
        // With no IME state yet, before the first connection or after reset, nesting is not
        // counted.
        if (mInputMethodState != null) mInputMethodState.mBatchEditNesting++;
    }

    public final KeyListener getKeyListener() {
        return mKeyListener;
    }

    /**
     * Create the key listener and take its InputType
     */
    public final void initInputType() {
        mInputContentType = new InputContentType();
        mKeyListener = createKeyListener();
        // The type is taken from the listener, so this line must follow createKeyListener.
        mInputType = mKeyListener.getInputType();
    }

    public abstract BaseKeyListener createKeyListener();

    /**
     * Create InputConnection for IME
     */
    public final InputConnection createInputConnection(EditorInfo info) {
        // The first connection creates the batch-edit state that reset later discards.
        if (mInputMethodState == null) {
            mInputMethodState = new InputMethodState();
            new ExtractedText();
        }
        if (mInputContentType == null) mInputContentType = new InputContentType();
        info.inputType = mInputType;
        info.imeOptions = 0;
        // Throws ClassCastException unless this object is a BaseInputManager.
        BaseInputManager InputManager = (BaseInputManager) this;
        View editableView = InputManager.mEditableView;
        // The IME shows Next if another focusable view lies below, and Done otherwise.
        if (editableView.focusSearch(View.FOCUS_DOWN) != null) {
            info.imeOptions |= EditorInfo.IME_ACTION_NEXT;
        } else {
            info.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if (mKeyListener != null) {
            // Text fields get IME_FLAG_NO_ENTER_ACTION unless their variation is email address or
            // email subject; other classes and a missing listener get it too, so Enter acts as a
            // key press instead of running the IME action.
            if ((mInputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
                int variation = mInputType & EditorInfo.TYPE_MASK_VARIATION;
                if (variation != EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS &&
                        variation != EditorInfo.TYPE_TEXT_VARIATION_EMAIL_SUBJECT) {
                    info.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
                }
            } else {
                info.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
        } else {
            info.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        // With BaseKeyListener's type (text class plus multi-line) this mask matches, so the flag
        // is set here even when it was already set above.
        final int contentType = info.inputType & (InputType.TYPE_MASK_CLASS |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if (contentType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
            info.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        final EditableInputConnection ic = new EditableInputConnection(InputManager);
        // The initial selection is reported as 0..0 and is not read from the editable.
        info.initialSelStart = 0;
        info.initialSelEnd = 0;
        info.initialCapsMode = ic.getCursorCapsMode(mInputType);
        return ic;
    }

    public void reset() {

        // State is dropped before restartInput, so batch nesting starts again from zero on the
        // next createInputConnection.
        mInputMethodState = null;
        mInputContentType = null;

        BaseInputManager InputManager = (BaseInputManager) this;
        final Context context = InputManager.mEditableView.getContext();
        final InputMethodManager imm = SoftKeyboardUtil.getInputMethodManager(context);
        imm.restartInput(InputManager.mEditableView);


    }

    /*
     * Notify the input method of the current selection and composing span
     */
    public final void updateCursorSelection() {

        // Snapshot of the state, so the checks below all use the same object.
        final InputMethodState imState = mInputMethodState;
        final BaseInputManager InputManager = (BaseInputManager) this;
        final AbsRangeEditable editable = InputManager.getRangeEditable();

        // Nothing is reported during a batch edit or while the state, view or editable is missing;
        // endBatchEdit calls this again when nesting falls back to 0.
        if (imState != null && imState.mBatchEditNesting == 0 && InputManager.mEditableView != null && editable != null) {
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            final InputMethodManager imm = SoftKeyboardUtil.getInputMethodManager(InputManager.mEditableView.getContext());
            // Only a view that the IME is currently serving receives updates.
            if (imm != null && imm.isActive(InputManager.mEditableView)) {
                // The composing bounds are -1 when there is no composing text, and updateSelection
                // accepts that value.
                final int candStart = BaseInputConnection.getComposingSpanStart(editable);
                final int candEnd = BaseInputConnection.getComposingSpanEnd(editable);
                imm.updateSelection(InputManager.mEditableView, selectionStart, selectionEnd, candStart, candEnd);
            }
        }
    }

    /*
     * Refresh the editable and notify the input method, unless in a batch edit
     */
    public final void refreshEditState() {
        InputMethodState imState = mInputMethodState;
        // The test is <= 0 rather than == 0, so a count below zero still lets the refresh run.
        if (imState == null || imState.mBatchEditNesting <= 0) {
            BaseInputManager InputManager = (BaseInputManager) this;
            // Only an editable that already exists is refreshed here; updateCursorSelection may
            // still create one through getRangeEditable.
            if (InputManager.mRangeEditable != null) InputManager.mRangeEditable.refresh(false, false);
            updateCursorSelection();
        }
    }
}
