/*
 * Keeps one lazily created controller whose sign-mode flag guards both entering and leaving the
 * mode. Entering attaches the SIGNATURE_CONTROL decor to the render view and activates controller
 * view 5; selectSign enters the mode when needed and selects a sign. Leaving writes each page's
 * pending signs into that page, clears them, deactivates view 5, detaches the decor and refreshes
 * bitmaps. The render view is looked up from the phone view manager on every call and may be null.
 */
package com.misavan.pdf.reader.shell.sign.controller;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.controller.render.DecoratorViewFactoryEx;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.shell.sign.render.SignRender;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.sign.PDFSign;
import com.pelveno.core.sign.PDFSignManager;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;

/**
 * The sign mode of the reader: the signatures placed on the pages are drawn by SignRender and
 * moved, resized and turned through SignRenderController until the mode ends, when they are
 * written into their pages.
 */
public final class SignController extends AbsInstance {

    private static SignController sInstance;

    private boolean mSignMode;

    public static synchronized SignController getInstance() {
        if (sInstance == null) {
            sInstance = new SignController();
        }
        return sInstance;
    }

    /**
     * After disposal the next getInstance builds a new controller with the mode off.
     */
    @Override
    public void disposeInternal() {
        mSignMode = false;
        sInstance = null;
    }

    public PDFRenderView getRenderView() {
        // Null when there is no phone view manager or it has no render view.
        KViewMgrBase viewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
        return viewMgr == null ? null : viewMgr.getRenderView();
    }

    public boolean isSignMode() {
        return mSignMode;
    }

    /** The render of the placed signatures while the mode is on, else null. */
    public SignRender getSignRender() {
        PDFRenderView view = getRenderView();
        RenderBase renderBase = view == null ? null : view.getRenderBase();
        // Null unless the SIGNATURE_CONTROL decor is attached and is a SignRender.
        IDecorRender decor = renderBase == null ? null : renderBase.getDecor(DecorName.SIGNATURE_CONTROL);
        return decor instanceof SignRender ? (SignRender) decor : null;
    }

    public void enterSignMode() {
        PDFRenderView view = getRenderView();
        // A second call while the mode is on does nothing; without a view or render base the flag
        // stays false, so exitLogic returns at once.
        if (mSignMode || view == null || view.getRenderBase() == null) {
            return;
        }
        view.getRenderBase().attachDecor(DecorName.SIGNATURE_CONTROL, IDecorRender.DecorType.decor_view);
        if (view.getControllerViews() != null) {
            // The view factory is replaced before view 5 is fetched or created, then activated.
            view.getControllerViews().setViewFactory(new DecoratorViewFactoryEx());
            view.getControllerViews().getOrCreateView(5).setActivated(true);
        }
        // The flag is set only once the decor is attached.
        mSignMode = true;
    }

    /** A sign just placed: it becomes the selected one, with its frame and handles. */
    public void selectSign(int pageNum, PDFSign sign) {
        enterSignMode();
        SignRender render = getSignRender();
        if (render != null) {
            render.setSelectedPdfSign(pageNum, sign);
            // The view is redrawn only when there is a render to select the sign in.
            PDFRenderViewSurface.redrawAll(getRenderView());
        }
    }

    /**
     * Leaves the sign mode: every signature still placed is burned into its page as an image,
     * the pages are drawn again and the document is marked modified.
     */
    public void exitLogic() {
        if (!mSignMode) {
            return;
        }
        // The flag is cleared first, so a second call returns at once.
        mSignMode = false;
        PDFRenderView view = getRenderView();
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        boolean written = false;
        // Pages count from 1 while sign managers are indexed from 0, hence pageNum - 1; with no
        // document the loop does not run.
        for (int pageNum = 1; document != null && pageNum <= document.getPageCount(); pageNum++) {
            PDFSignManager manager = document.getPageSignManagers().peek(pageNum - 1);
            // Pages without a sign manager or a loaded page are skipped and keep their list.
            PDFPage page = manager == null ? null : PDFPageService.getInstance().getPage(pageNum);
            if (page == null) {
                continue;
            }
            boolean pageWritten = false;
            // Signs marked to be removed are never written; a copy of the list is iterated.
            for (PDFSign sign : new ArrayList<>(manager.getSigns())) {
                if (!sign.isToBeRemoved()) {
                    pageWritten |= page.writeSignToCore(sign);
                }
            }
            // The list is cleared whether or not anything was written, so no sign stays as an
            // overlay.
            manager.getSigns().clear();
            // Only a page that got a sign drops its cached bitmap, so it is drawn again with the
            // sign.
            if (pageWritten && view != null && view.getRenderBase() instanceof PageRender) {
                ((PageRender) view.getRenderBase()).releasePvBitmap(pageNum);
            }
            written |= pageWritten;
        }
        if (view != null && view.getControllerViews() != null) {
            // Undoes the activation made in enterSignMode.
            view.getControllerViews().getOrCreateView(5).setActivated(false);
        }
        if (view != null && view.getRenderBase() != null) {
            view.getRenderBase().detachDecor(DecorName.SIGNATURE_CONTROL, IDecorRender.DecorType.decor_view);
            // HD bitmaps are refreshed once, after all pages, and only when something was written.
            if (written && view.getRenderBase() instanceof PageRender) {
                ((PageRender) view.getRenderBase()).refreshHdBitmaps();
            }
        }
        if (written) {
            // document cannot be null here, because written is set only inside the loop, which
            // needs a document.
            document.markModified();
        }
    }
}
