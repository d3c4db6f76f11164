/*
 * Gives the input-manager base class a shared key listener and an editable built from the current
 * PDF editor. setEditor swaps that editable, or clears it for a null editor, and then calls
 * reset().
 */
package com.misavan.pdf.reader.common.input.custom;

import android.view.View;

import com.misavan.pdf.reader.common.input.BaseInputManager;
import com.misavan.pdf.reader.common.input.BaseKeyListener;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.PDFEditable;

public final class PDFInputConnection extends BaseInputManager {

    private PDFEditable mEditable;

    @Override
    public final BaseKeyListener createKeyListener() {
        return BaseKeyListener.getInstance();
    }

    @Override
    public final PDFEditable createEditable() {
        // Returns null until setEditor has received a non-null editor.
        return mEditable;
    }

    public final void setEditor(IPDFEditor editor) {
        if (editor != null) {
            mEditable = new PDFEditable(editor);
        }else{
            mEditable = null;
        }
        reset();
    }

    public PDFInputConnection(View targetView) {
        super(targetView);
    }
}
