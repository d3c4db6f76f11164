/*
 * Keeps one preview bitmap record per shown page, keyed by page number, and starts their rendering
 * one or two at a time. Page observer callbacks add a record when a page is shown and stop or
 * recycle it when the page is hidden. Each add, finished render, refresh and cache reset calls
 * requestRender, which picks the next record lacking content. It then either reads that page's
 * file through PvBitmapCache or asks LoadPVBitmapService to render it. Finished renders come back
 * through onBitmapRendered, which frees a render slot, forwards the event to registered listeners
 * and chains the next render; after release the load service and listener list are null, so no
 * other call should follow it.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;


import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.page.IPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.IRenderStop;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.PDFENV;

import java.io.File;
import java.util.ArrayList;

public final class PVBitmapMgr implements LoadPVBitmapService.OnPvBitmapListener, IPagesObserver {

    private LoadPVBitmapService mLoadService;
    private ArrayList<LoadPVBitmapService.OnPvBitmapListener> pvStateListeners;
    /**
     * Cap on renders in flight: 1 until the first render that ends with a bitmap, then 2 (see
     * onBitmapRendered).
     */
    private int MAX_PV_THREAD = 1;
    /**
     * Renders counted as in flight; raised in requestRender, lowered in onBitmapRendered or when
     * no bitmap could be obtained.
     */
    private int pv_thread = 0;
    /**
     * Records of shown pages keyed by page number; iterating by index runs in ascending page
     * order.
     */
    private volatile SparseArray<UIPVBitmap> pvBitmaps = new SparseArray<>();
    private final PagesMgr mPagesMgr;
    private final PDFRenderView mPdfView;
    private final RenderPvInfo mPvDataCache = new RenderPvInfo();
    private boolean isFirstPageLoad = true;
    /**
     * Only its night-mode flag is used, copied onto each record when its render starts; the erase
     * colour of new bitmaps comes from the view's own mode instead.
     */
    private RenderColorMode mReadBG = RenderColorMode.DEFAULT;

    public PVBitmapMgr(PDFRenderView pdfView) {
        mPdfView = pdfView;
        mPagesMgr = (PagesMgr) mPdfView.getBaseLogic();
        mPagesMgr.addObserver(this);
        mLoadService = new LoadPVBitmapService();
        mLoadService.setListener(this);
    }

    /**
     * Static accessor through which ReleaseBitmapRunnable reaches the shared bitmap pool.
     */
    public static RenderPvInfo getPvDataCache(
            PVBitmapMgr pvBitmapMgr) {
        return pvBitmapMgr.mPvDataCache;
    }

    // Fits the page's aspect ratio into the bitmap, starting at offsetTop.
    public static Rect computeBitmapRect(int bitmapWidth, int bitmapHeight,
                                         float pageWidth, float pageHeight, int offsetTop) {
        Rect rect = new Rect();
        float w = bitmapWidth;
        float h = bitmapHeight;
        float pageRatio = pageWidth / pageHeight;
        float bitmapScreenRatio = w / h;
        // When the bitmap is relatively narrower than the page, width is the limit: a 500x1000
        // bitmap and a 600x800 page give ratios 0.5 <= 0.75, so the rect is 500 wide and round(500
        // / 0.75) = 667 tall below offsetTop.
        if (bitmapScreenRatio <= pageRatio) {
            rect.set(0, offsetTop, bitmapWidth, Math.round(w
                    / pageRatio + offsetTop));
        } else {
            // Otherwise height is the limit: a 500x600 bitmap (0.83) with the same page gives
            // width round(600 * 0.75) = 450 and the full 600 height.
            int maxWidth = Math.round(h * pageRatio);
            rect.set(0, offsetTop, maxWidth, bitmapHeight + offsetTop);
        }

        return rect;
    }

	/* IPagesObserver */

    @Override
    public final void onPageShown(PageCache pageCache) {
        // A new record replaces any record for the same page, so a re-shown page starts without
        // bitmap or content.
        UIPVBitmap bitmap = new UIPVBitmap();
        bitmap.pageNum = pageCache.pageNum;
        bitmap.width = pageCache.pageWidth;
        bitmap.height = pageCache.pageHeight;
        int bitmapWidth = mPvDataCache.bitmapWidth;
        int bitmapHeight = mPvDataCache.bitmapHeight;
        // A page counts as wide when its width/height exceeds twice the pool bitmap's ratio; the
        // right side is integer arithmetic, so 540x960 bitmaps give 1080 / 960 = 1. Before the
        // pool size is known, no page is wide.
        bitmap.isFat = bitmapWidth != 0 && bitmapHeight != 0
                && bitmap.width / bitmap.height > bitmapWidth * 2 / bitmapHeight;
        pvBitmaps.put(bitmap.pageNum, bitmap);
        requestRender(true);
    }

    @Override
    public final void onPageHidden(PageCache pageCache) {
        UIPVBitmap bitmap = pvBitmaps.get(pageCache.pageNum);
        // The entry is removed before the checks, so a hidden page never stays queued, even without
        // a bitmap.
        pvBitmaps.remove(pageCache.pageNum);
        if (bitmap == null || bitmap.bitmap == null || bitmap.bitmap.isRecycled()) {
            return;
        }
        // A bitmap not being rendered goes straight back to the pool; one still rendering is
        // handled only through the stop handler.
        if (!bitmap.isRendering) {
            mPvDataCache.recycleBitmap(bitmap);
            bitmap.isHasContent = false;
            bitmap.bitmap = null;
        } else {
            RenderStopHandler stopHandler = new RenderStopHandler(this, bitmap);
            // If the page service reports no render for this key, nothing has to be stopped and
            // the handler runs at once.
            boolean isRenderIntent = bitmap.renderKey != null ? PDFPageService.getInstance().isRendering(bitmap.pageNum, bitmap.renderKey) : false;
            if (isRenderIntent) {
                PDFPage page = PDFPageService.getInstance().getPage(bitmap.pageNum);
                if (page != null) {
                    page.stopRendering(bitmap.renderKey, stopHandler);
                }
            } else {
                stopHandler.onStop();
            }
        }
    }

    @Override
    public final void onVisibleRectChanged(float left, float top, float right, float bottom) {

    }

    @Override
    public final void onScrolled(float dx, float dy) {

    }

	/* OnPvBitmapListener */

    @Override
    public final void onUpdate(UIPVBitmap bitmap, RectF rectUpdate) {
        // Partial updates already mark the page as having content, so requestRender does not pick
        // it again while it fills.
        bitmap.isHasContent = true;
        for (LoadPVBitmapService.OnPvBitmapListener listener : pvStateListeners) {
            listener.onUpdate(bitmap, rectUpdate);
        }
    }

    @Override
    public final void onBitmapRendered(UIPVBitmap bitmap, boolean validBitmap, boolean needCache) {
        if (validBitmap) {
            bitmap.isHasContent = true;
        }
        // The slot is freed for every finished render, valid or not.
        pv_thread--;
        // With no tracked pages, as after release or with every page hidden, the result is neither
        // chained nor forwarded.
        if (pvBitmaps.size() > 0) {
            // Only a render that ended with a bitmap resets the retry count and clears
            // isRendering; a record still without a bitmap stays a candidate for requestRender, up
            // to four tries.
            if (bitmap.bitmap != null) {
                bitmap.loadPvTime = 0;
                // The first such render lifts the cap to two parallel renders.
                if (isFirstPageLoad) {
                    isFirstPageLoad = false;
                    MAX_PV_THREAD = 2;
                }
                bitmap.isRendering = false;
                mPvDataCache.markRenderDone(bitmap);
            }
            // Chains the next render, passing on the cache flag it was given.
            requestRender(needCache);
            for (LoadPVBitmapService.OnPvBitmapListener listener : pvStateListeners) {
                listener.onBitmapRendered(bitmap, validBitmap, needCache);
            }
        }
    }

	/* other methods */

    public final void addPvStateListener(LoadPVBitmapService.OnPvBitmapListener listener) {
        if (pvStateListeners == null) {
            pvStateListeners = new ArrayList<>();
        }
        pvStateListeners.add(listener);
    }

    /**
     * Stops the work on every tracked page; isRecycle decides whether the stop callback also
     * recycles and drops the page's bitmap.
     */
    public final void stopAllRendering(final boolean isRecycle) {
        for (int i = 0; i < pvBitmaps.size(); i++) {
            final UIPVBitmap bitmap = pvBitmaps.valueAt(i);
            IRenderStop stopCallback = new IRenderStop() {
                @Override
                public void onStop() {
                    if (isRecycle) {
                        if (bitmap.bitmap != null) {
                            bitmap.bitmap.recycle();
                            bitmap.bitmap = null;
                        }
                    }
                }
            };
            // Pages with no work in progress run the callback at once, so with isRecycle true
            // every tracked bitmap is recycled either now or when its work stops.
            if (PDFPageService.getInstance().isWorking(bitmap.pageNum, bitmap.renderKey)) {
                PDFPage page = PDFPageService.getInstance().getPage(bitmap.pageNum);
                if (page != null) {
                    page.stopWorking(bitmap.renderKey, stopCallback);
                }
            } else {
                stopCallback.onStop();
            }
        }
    }

    /**
     * Forces one page to be produced again: pending writes are cancelled and its page file deleted
     * so requestRender cannot read the old file back, then renders are stopped without recycling.
     */
    public final void refreshPage(int pageIndex) {
        PvBitmapCache.cancelWrites();
        PvBitmapCache.deleteCachedPage(pageIndex);
        stopAllRendering(false);
        for (int i = 0; i < pvBitmaps.size(); i++) {
            UIPVBitmap bitmap = pvBitmaps.valueAt(i);
            // Only the record for pageIndex is reset; its bitmap is kept and drawn into again.
            if (bitmap.pageNum == pageIndex) {
                bitmap.isHasContent = false;
                bitmap.isRendering = false;
                break;
            }
        }
        requestRender(false);
    }

    public final void release() {
        // The listener is removed before rendering is stopped, so late results no longer reach
        // this manager.
        mLoadService.removeListener(this);
        mLoadService.release();
        PvBitmapCache.cancelWrites(); // no page file is written from a bitmap recycled below
        stopAllRendering(true);
        pvBitmaps.clear();
        pvStateListeners.clear();
        mLoadService = null;
        pvStateListeners = null;
    }

    /**
     * Like refreshPage but for every page: the whole cache directory is deleted and every record
     * reset before rendering restarts with cache writing on.
     */
    public final void resetCache() {
        PvBitmapCache.cancelWrites();
        PvBitmapCache.clearAllCache(DocumentMgr.getInstance().getPdfDocument());
        stopAllRendering(false);
        for (int i = 0; i < pvBitmaps.size(); i++) {
            UIPVBitmap bitmap = pvBitmaps.valueAt(i);
            bitmap.isHasContent = false;
            bitmap.isRendering = false;
        }
        requestRender(true);
    }

    public final UIPVBitmap getPvBitmap(int pageIndex) {
        return pvBitmaps.get(pageIndex);
    }

    public final void setReadBGMode(RenderColorMode readModeBg) {
        this.mReadBG = readModeBg;
    }

    public final void requestRender(boolean writeCache) {
        // At the cap nothing starts; the next finished render calls back in here.
        if (pv_thread >= MAX_PV_THREAD) {
            return;
        }
        UIPVBitmap nextPvToRender = null;
        int y = 0;
        for (int i = 0; i < pvBitmaps.size(); i++) {
            UIPVBitmap bitmapInfoPV = pvBitmaps.valueAt(i);
            // Parsed as (no content and not rendering) or no bitmap or recycled bitmap. The first
            // candidate in page order is kept unless a visible candidate appears, which wins and
            // ends the scan: with candidates 3, 7 and 9 and only 7 on screen, 7 is chosen.
            if (!bitmapInfoPV.isHasContent && !bitmapInfoPV.isRendering || bitmapInfoPV.bitmap == null || bitmapInfoPV.bitmap.isRecycled()) {
                if (nextPvToRender == null) {
                    nextPvToRender = bitmapInfoPV;
                }
                PageCache cache = mPagesMgr.getPageCache(bitmapInfoPV.pageNum);
                boolean isVisible = cache != null ? mPagesMgr.isVisible(cache.rect) : false;
                if (isVisible) {// a visible page is rendered first
                    nextPvToRender = bitmapInfoPV;
                    break;
                }
            }
        }
        // Each attempt counts, so a page is tried at most four times until a render ends with a
        // bitmap and resets the count.
        if (nextPvToRender != null && nextPvToRender.loadPvTime < 4) {
            // The slot is taken before any bitmap work and given back below when no bitmap could
            // be found.
            pv_thread++;
            nextPvToRender.loadPvTime++;
            // A record that still holds a live bitmap keeps the rect and compress set on an
            // earlier attempt.
            if (nextPvToRender.bitmap == null || nextPvToRender.bitmap.isRecycled()) {
                // A pooled bitmap is tried first; the page region starts at the bottom of the
                // bounds it reports, or at 0 when it is marked abandoned.
                RenderPvInfo.PvBitmap pvBitmap = mPvDataCache.obtainBitmap(nextPvToRender);
                if (pvBitmap != null && !pvBitmap.bitmap.isRecycled()) {
                    if (!pvBitmap.isAbandoned) {
                        y = pvBitmap.getPageBounds().bottom;
                    }
                    nextPvToRender.bitmap = pvBitmap.bitmap;
                    mPvDataCache.addBitmap(nextPvToRender);
                } else {
                    Bitmap newBitmap = null;
                    // A pooled bitmap that was recycled is dropped from the pool before a fresh
                    // one is made.
                    if (pvBitmap != null && pvBitmap.bitmap.isRecycled()) {
                        mPvDataCache.removeBitmap(pvBitmap);
                    }
                    int cacheWidth = mPvDataCache.bitmapWidth;
                    int cacheHeight = mPvDataCache.bitmapHeight;
                    // With no pool size yet, it is set to half the display in portrait shape: a
                    // 1080x1920 display gives 540x960.
                    if (cacheWidth <= 0 || cacheHeight <= 0) {
                        int min = (int) (Math.min(PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight()) * 0.5f);
                        int max = (int) (Math.max(PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight()) * 0.5f);
                        cacheHeight = max;
                        cacheWidth = min;
                        mPvDataCache.bitmapWidth = cacheWidth;
                        mPvDataCache.bitmapHeight = cacheHeight;
                    }
                    if (cacheWidth > 0 && cacheHeight > 0) {
                        try {
                            newBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.RGB_565);
                            newBitmap.eraseColor(RenderColorMode.getBGFromMode(mPdfView.getReadBGMode()).getBackColor());
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        }
                    }
                    if (newBitmap != null) {
                        nextPvToRender.bitmap = newBitmap;
                        // Only bitmaps of the pool's size are added to the pool.
                        if (nextPvToRender.bitmap.getWidth() == mPvDataCache.bitmapWidth && nextPvToRender.bitmap.getHeight() == mPvDataCache.bitmapHeight) {
                            mPvDataCache.addBitmap(nextPvToRender);
                        }
                    }
                }
                if (nextPvToRender.bitmap != null) {
                    nextPvToRender.bitmapRect = computeBitmapRect(nextPvToRender.bitmap.getWidth(), nextPvToRender.bitmap.getHeight(),
                            nextPvToRender.width, nextPvToRender.height, y);
                } else {
                    nextPvToRender.bitmapRect = computeBitmapRect(mPvDataCache.bitmapWidth, mPvDataCache.bitmapHeight,
                            nextPvToRender.width, nextPvToRender.height, y);
                }
                // Scale from page units to bitmap pixels: a 450-wide rect for a 600-wide page
                // gives 0.75.
                nextPvToRender.compress = (float) nextPvToRender.bitmapRect.width() / nextPvToRender.width;
            }
            if (nextPvToRender.bitmap != null) {
                nextPvToRender.isRendering = true;
                nextPvToRender.isNightMode = mReadBG.isNightMode();
                LoadPVBitmapService loadPvBitmapService = mLoadService;
                if (nextPvToRender.bitmap == null || nextPvToRender.bitmap.isRecycled()) {
                    return;
                } else {
                    // A page file written earlier is read back instead of rendering; otherwise the
                    // service renders, taking the writeCache flag along.
                    File file = PvBitmapCache.getPageFile(nextPvToRender.pageNum);
                    if (file != null) {
                        loadPvBitmapService.new ReadBitmapTask(nextPvToRender).execute(file);
                    } else {
                        loadPvBitmapService.renderBitmap(nextPvToRender, writeCache);
                    }
                }
            } else {
                // No render starts without a bitmap, so the slot is given back.
                pv_thread--;
            }
        }
    }

}
