package com.misavan.pdf.reader.shell.edit.text.command;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.std.PDFDocument;

/**
 * One change the text editor made on a page, already made in the engine: undo and redo step the
 * engine's own history of text changes, and the page is drawn again.
 */
public abstract class TextCommand implements IGlobalCommand {

    private final int mPageNum;

    protected TextCommand(int pageNum) {
        mPageNum = pageNum;
    }

    @Override
    public final boolean execute() {
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        return document != null && step(document, document.getEditor().canRedo() && redo(document));
    }

    @Override
    public final boolean undo() {
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        return document != null && step(document, document.getEditor().canUndo() && undo(document));
    }

    private static boolean redo(PDFDocument document) {
        document.getEditor().redo();
        return true;
    }

    private static boolean undo(PDFDocument document) {
        document.getEditor().undo();
        return true;
    }

    private boolean step(PDFDocument document, boolean done) {
        if (done) {
            document.markModified();
            PDFRenderView view = ViewMgrFac.getInstance().getPhoneViewMgr() == null ? null
                    : ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
            RenderBase render = view == null ? null : view.getRenderBase();
            if (render instanceof PageRender) {
                ((PageRender) render).releasePvBitmap(mPageNum);
            }
            EditorUtils.invalidateRender(view);
        }
        return done;
    }

    @Override
    public final int getPageNum() {
        return mPageNum;
    }
}
