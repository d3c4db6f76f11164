package com.misavan.pdf.reader.shell.edit.text.command;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFEditor;

/**
 * A change made through the document's editor on a page. The editor keeps the change itself, so
 * undo and execute step its own history back and forth; the page is drawn again after each.
 */
public abstract class TextEditCommand implements IGlobalCommand {

    private final int mPageNum;

    protected TextEditCommand(int pageNum) {
        mPageNum = pageNum;
    }

    @Override
    public final boolean execute() {
        PDFEditor editor = editor();
        if (editor == null || !editor.canRedo()) {
            return false;
        }
        editor.redo();
        changed();
        return true;
    }

    @Override
    public final boolean undo() {
        PDFEditor editor = editor();
        if (editor == null || !editor.canUndo()) {
            return false;
        }
        editor.undo();
        changed();
        return true;
    }

    @Override
    public final int getPageNum() {
        return mPageNum;
    }

    private static PDFEditor editor() {
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        return document == null ? null : document.getEditor();
    }

    private void changed() {
        DocumentMgr.getInstance().getPdfDocument().markModified();
        AnnotationUtil.refreshPages(mPageNum);
    }
}
