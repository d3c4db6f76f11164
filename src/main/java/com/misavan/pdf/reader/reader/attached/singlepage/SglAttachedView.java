/*
 * Redraws the single-page reading overlay whenever the single-page manager reports a current-page
 * change or a pages reset. The constructor fetches the read manager from the render view;
 * initViews registers an anonymous observer with its pages manager, and dispose unregisters that
 * same instance before the base dispose runs. Both steps are skipped when the manager is null.
 */
package com.misavan.pdf.reader.reader.attached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import com.misavan.pdf.reader.reader.attached.AttachedViewBase;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesObserverAdapter;
import com.misavan.pdf.reader.reader.controller.singlepagenew.SglPageReadMgr;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;

public class SglAttachedView extends AttachedViewBase {

    private final SglPageReadMgr sglPageReadMgr;
    private SglPagesObserverAdapter pagesObserver;

    public SglAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast requires the render view's read manager to be a SglPageReadMgr; any other type
        // throws ClassCastException here.
        sglPageReadMgr = (SglPageReadMgr) ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView().getReadManager();
    }

    @Override
    public final void dispose() {
        if (sglPageReadMgr != null) {
            sglPageReadMgr.getPagesMgr().removeObserver(pagesObserver);
        }
        super.dispose();
    }

    @Override
    public final void initViews() {
        if (sglPageReadMgr != null) {
            pagesObserver = new SglPagesObserverAdapter() {

                @Override
                public void onCurrentPageChanged(SglPageCache currentPage) {
                    SglAttachedView.this.refreshView();
                }

                @Override
                public void onPagesReset() {
                    SglAttachedView.this.refreshView();
                }
            };

            sglPageReadMgr.getPagesMgr().addObserver(pagesObserver);
        }
    }
}
