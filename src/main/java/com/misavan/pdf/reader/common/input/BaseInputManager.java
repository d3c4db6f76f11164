package com.misavan.pdf.reader.common.input;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.misavan.pdf.reader.editor.PDFEditable;

/**
 * Binds an AbsRangeEditable to a view and routes keys and context-menu commands to it.
 */
public abstract class BaseInputManager extends AbsInputManager {
    protected final View mEditableView;
    protected AbsRangeEditable mRangeEditable;

    /**
     * Executors keyed by command id, the same id that performContextMenuAction passes in.
     */
    private final SparseArray<CommandExecutor> mCedExecutors = new SparseArray<CommandExecutor>();

    public BaseInputManager(View view) {
        super();
        this.mEditableView = view;
        // This runs inside the constructor, so createKeyListener must not rely on subclass fields,
        // which are still unset here.
        initInputType();
    }

    @Override
    public BaseKeyListener createKeyListener() {
        return BaseKeyListener.getInstance();
    }

    /**
     * 重置状态
     */
    @Override
    public final void reset() {
        // Dropping the editable makes the next getRangeEditable build a new one through
        // createEditable.
        mRangeEditable = null;
        super.reset();
    }

    /**
     * getRangeEditable
     *
     * @return mRangeEditable
     */
    public final AbsRangeEditable getRangeEditable() {
        // Created lazily, with the editor's text and selection read into it. Callers handle a null
        // result from createEditable.
        if (mRangeEditable == null) {
            mRangeEditable = createEditable();
            if (mRangeEditable != null) {
                mRangeEditable.refresh(false, false);
            }
        }
        return mRangeEditable;
    }

    public abstract PDFEditable createEditable();

    /**
     * Handles a key-down event of the editable view
     */
    public final boolean onViewKeyEvent(View v, int keyCode, KeyEvent event) {

        final AbsRangeEditable editable = getRangeEditable();
        if (editable == null) return false;

        /*
         * Pass the key to the key listener; for Enter without meta keys,
         * a line break is inserted when the editable does not handle it.
         */
        if (keyCode == KeyEvent.KEYCODE_ENTER && mRangeEditable != null && event.getMetaState() == 0)
            mRangeEditable.onEnterKey();
        boolean ret = getKeyListener().onKeyDown(v, editable, keyCode, event);
        // Selection offsets are made relative to mPredictionStart, and positions at or below it
        // clamp to 0. For example, with a start of 10 and a selection of 14..16, range 4..6 is
        // replaced by "\n".
        if (keyCode == KeyEvent.KEYCODE_ENTER && mRangeEditable != null && !mRangeEditable.handlesLineBreak() && event.getMetaState() == 0) {
            final int selectionStart = mRangeEditable.getSelectionStart();
            final int selectionEnd = mRangeEditable.getSelectionEnd();
            final int offset = mRangeEditable.mPredictionStart;
            mRangeEditable.replace(
                    selectionStart > offset ? selectionStart - offset : 0,
                    selectionEnd > offset ? selectionEnd - offset : 0,
                    "\n", 0, 1);
        }
        return ret;
    }

    /**
     * 执行命令
     *
     * @param command command
     * @return false if there is no editable, else true
     */
    public final boolean executeCommand(int command) {
        // Without an editable nothing runs and false is returned. An id with no executor still
        // refreshes the editable and returns true.
        if (mRangeEditable == null) return false;
        CommandExecutor executor = mCedExecutors.get(command);
        if (executor != null)
            executor.execute();
        if (mRangeEditable != null)
            mRangeEditable.refresh(false, false);
        return true;
    }


    public static abstract class CommandExecutor {
        /**
         * execute the command
         */
        public abstract void execute();
    }
}
