package com.misavan.pdf.reader.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.misavan.pdf.reader.common.input.custom.PDFInputConnection;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.reader.PDFRenderView;


public final class PDFRenderEditorView extends PDFRenderView {

    /** The input method's way to the text editor, made on first use. */
    private PDFInputConnection mInputConnection;

    public PDFRenderEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initEditor();
    }

    public PDFRenderEditorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initEditor();
    }

    /**
     * Focusable in touch mode keeps focus after touch input. Together with onCheckIsTextEditor
     * returning true, this lets the input method treat the view as an editor.
     */
    private void initEditor() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    private PDFInputConnection inputConnection() {
        if (mInputConnection == null) {
            mInputConnection = new PDFInputConnection(this);
        }
        return mInputConnection;
    }

    /** The text editor the input method types into; null for none. */
    public void setCurrentEditor(IPDFEditor editor) {
        inputConnection().setEditor(editor);
    }

    /** Tells the input method the editor's text and selection as they are now. */
    public void updateSelection() {
        inputConnection().refreshEditState();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return inputConnection().createInputConnection(outAttrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the editor takes stop here; the others (volume paging) go on to the reader.
        if (inputConnection().getRangeEditable() != null && inputConnection().onViewKeyEvent(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
