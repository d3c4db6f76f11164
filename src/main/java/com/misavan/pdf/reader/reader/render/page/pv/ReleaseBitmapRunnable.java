/*
 * Returns one page's bitmap to the manager's pool via recycleBitmap, then marks the page empty and
 * drops its bitmap, as onPageHidden does for a page not rendering.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

final class ReleaseBitmapRunnable implements Runnable {

    final PVBitmapMgr mgr;
    final UIPVBitmap pvBitmap;

    public ReleaseBitmapRunnable(PVBitmapMgr mgr, UIPVBitmap pvBitmap) {
        this.mgr = mgr;
        this.pvBitmap = pvBitmap;
    }

    @Override
    public final void run() {
        RenderPvInfo dataCache = PVBitmapMgr.getPvDataCache(mgr);
        dataCache.recycleBitmap(pvBitmap);
        pvBitmap.isHasContent = false;
        pvBitmap.bitmap = null;
    }
}
