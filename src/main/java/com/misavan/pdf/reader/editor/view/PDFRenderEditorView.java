package com.misavan.pdf.reader.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.misavan.pdf.reader.reader.PDFRenderView;

import input.InputHelper;

import textinput.InputHandler;

import intrinsics.Intrinsics;

public final class PDFRenderEditorView extends PDFRenderView {

    public PDFRenderEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initEditor();
    }

    public PDFRenderEditorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initEditor();
    }

    public InputHelper inputHelper;

    /**
     * Focusable in touch mode keeps focus after touch input. Together with onCheckIsTextEditor
     * returning true, this lets the input method treat the view as an editor.
     */
    private void initEditor() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        this.inputHelper = new InputHelper(this, 1);
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        Intrinsics.checkNotNullParameter(outAttrs, "outAttrs");
        // The helper is recreated lazily because the public field can be set to null.
        if (inputHelper == null) {
            this.inputHelper = new InputHelper(this, 1);
        }
        InputHandler handler = this.inputHelper;
        Intrinsics.checkNotNull(handler);
        return handler.createInputConnection(outAttrs);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean handled;
        InputHandler handler = this.inputHelper;
        // When a helper exists, its result is returned and super.onKeyDown is never called.
        if (handler != null) {
            Intrinsics.checkNotNull(handler);
            handled = handler.handleKeyDown(this, keyCode, event);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
