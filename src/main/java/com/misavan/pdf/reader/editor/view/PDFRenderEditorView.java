package com.misavan.pdf.reader.editor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.misavan.pdf.reader.reader.PDFRenderView;


public final class PDFRenderEditorView extends PDFRenderView {

    public PDFRenderEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initEditor();
    }

    public PDFRenderEditorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initEditor();
    }

    /**
     * Focusable in touch mode keeps focus after touch input, so key events (volume paging) reach
     * the view. The text editors' input connection (PDFInputConnection) is not in the build yet.
     */
    private void initEditor() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
