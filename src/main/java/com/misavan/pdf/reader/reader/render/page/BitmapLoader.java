/*
 * Bundles a preview (PV) bitmap manager and a high-definition (HD) bitmap manager built for the
 * same render view, and forwards page requests and lifecycle calls to them. The HD reset, night
 * reload and refresh paths all stop any running HD render with no target and then ask for an HD
 * update. The night reload also resets the PV cache. Color mode changes go to both managers so
 * their output matches.
 */
package com.misavan.pdf.reader.reader.render.page;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.render.page.hd.HDBitmapMgr;
import com.misavan.pdf.reader.reader.render.page.pv.PVBitmapMgr;
import com.misavan.pdf.reader.reader.render.page.pv.UIPVBitmap;
import com.pelveno.core.common.RenderColorMode;

public final class BitmapLoader {
    private final PVBitmapMgr mPVBitmapMgr;
    private final HDBitmapMgr mHDBitmapMgr;

    public BitmapLoader(PDFRenderView readingView) {
        mPVBitmapMgr = new PVBitmapMgr(readingView);
        mHDBitmapMgr = new HDBitmapMgr(readingView);
    }

    /**
     * Functional Description: reset hd bitmap
     */
    public final void resetHdBitmaps() {
        // Unlike refreshHdBitmaps, this first calls onFirstViewReady on the HD manager, then runs
        // the same stop-then-update sequence.
        HDBitmapMgr hdMgr = mHDBitmapMgr;
        hdMgr.onFirstViewReady();
        hdMgr.stopRender(null, false);
        hdMgr.updateHd(true, false);
    }

    /**
     * Functional Description: refresh the preview bitmap of a page
     */
    public final void releasePvBitmap(int page) {
        mPVBitmapMgr.refreshPage(page);
    }

    /**
     * Functional Description: release bitmap
     */
    public final void releaseBitmaps() {
        mPVBitmapMgr.release();
        mHDBitmapMgr.release();
    }


    /**
     * Functional Description: resume night mode bitmaps
     */
    public final void reloadNightBitmaps() {
        HDBitmapMgr hdMgr = mHDBitmapMgr;
        hdMgr.stopRender(null, false);
        hdMgr.updateHd(true, false);
        // The PV cache reset comes after the HD restart, so previews are rebuilt for the new
        // colors as well as the HD image.
        mPVBitmapMgr.resetCache();
    }

    /**
     * Functional Description: refresh bitmaps
     */
    public final void refreshHdBitmaps() {
        HDBitmapMgr hdMgr = mHDBitmapMgr;
        hdMgr.stopRender(null, false);
        hdMgr.updateHd(true, false);
    }

    /**
     * The rectangle and page index go unchanged to the HD manager's refreshPageRect.
     */
    public final void requestHdBitmap(RectF pageRectF, int pageIndex) {
        HDBitmapMgr hdMgr = mHDBitmapMgr;
        hdMgr.refreshPageRect(pageRectF, pageIndex);
    }

    public final HDBitmapMgr getHDBitmapMgr() {
        return mHDBitmapMgr;
    }

    public final UIPVBitmap getPvBitmap(int pageIndex) {
        return mPVBitmapMgr.getPvBitmap(pageIndex);
    }

    public final PVBitmapMgr getPVBitmapMgr() {
        return mPVBitmapMgr;
    }

    /**
     * The same mode goes to both managers, so preview and HD bitmaps are rendered with matching
     * colors.
     */
    public final void setRenderColorMode(RenderColorMode readBG) {
        mPVBitmapMgr.setReadBGMode(readBG);
        mHDBitmapMgr.setReadBG(readBG);
    }
}
