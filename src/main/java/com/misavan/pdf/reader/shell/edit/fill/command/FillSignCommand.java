package com.misavan.pdf.reader.shell.edit.fill.command;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.formfill.PDFFillSign;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

/**
 * A change of a fill mark on the global undo stack. The engine keeps the marks' own history, so
 * undo takes the engine's last change back and a repeated execute makes it again.
 */
abstract class FillSignCommand implements IGlobalCommand {

    protected final int mPageNum;
    private boolean mDone;

    FillSignCommand(int pageNum, boolean done) {
        mPageNum = pageNum;
        mDone = done;
    }

    /**
     * The change itself, the first time; false when it could not be made. A change that the
     * engine made before it was recorded has none.
     */
    boolean doExecute(PDFFillSign fillSign) {
        return false;
    }

    @Override
    public final boolean execute() {
        PDFFillSign fillSign = fillSign();
        if (fillSign == null) {
            return false;
        }
        boolean done = mDone ? fillSign.redo() : doExecute(fillSign);
        mDone = true;
        return changed(done);
    }

    @Override
    public final boolean undo() {
        PDFFillSign fillSign = fillSign();
        return fillSign != null && changed(fillSign.undo());
    }

    @Override
    public final int getPageNum() {
        return mPageNum;
    }

    final PDFFillSign fillSign() {
        PDFPage page = PDFPageService.getInstance().getPage(mPageNum);
        return page == null ? null : page.obtainPDFFillSign();
    }

    /** The page is drawn again from the document, which is marked modified. */
    private boolean changed(boolean done) {
        if (done) {
            KViewMgrBase viewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
            PDFRenderView view = viewMgr == null ? null : viewMgr.getRenderView();
            if (view != null && view.getRenderBase() instanceof PageRender) {
                ((PageRender) view.getRenderBase()).releasePvBitmap(mPageNum);
                ((PageRender) view.getRenderBase()).refreshHdBitmaps();
            }
            DocumentMgr.getInstance().getPdfDocument().markModified();
        }
        return done;
    }
}
