/*
 * Shared TextKeyListener, without auto-capitalization or autotext, that turns hardware key presses
 * into edits of the range editable; its input type feeds EditorInfo.
 */
package com.misavan.pdf.reader.common.input;

import android.text.Editable;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class BaseKeyListener extends TextKeyListener {
    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static BaseKeyListener sInstance;

    public static BaseKeyListener getInstance() {
        if (sInstance == null)
            sInstance = new BaseKeyListener(Capitalize.NONE, false);
        return sInstance;
    }

    @Override
    public int getInputType() {
        // Adds the text class, sentence caps and multi-line flags to the parent's type; the
        // multi-line flag makes AbsInputManager set IME_FLAG_NO_ENTER_ACTION.
        return super.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        MetaKeyKeyListener.getMetaState(content, MetaKeyKeyListener.META_SHIFT_ON);
        // Advances the meta-key state stored in the content's spans, as after a keypress, before
        // the parent handles the key.
        MetaKeyKeyListener.adjustMetaAfterKeypress(content);
        return super.onKeyDown(view, content, keyCode, event);
    }

    public BaseKeyListener(TextKeyListener.Capitalize capitalize, boolean autotext) {
        super(capitalize, autotext);
    }
}
