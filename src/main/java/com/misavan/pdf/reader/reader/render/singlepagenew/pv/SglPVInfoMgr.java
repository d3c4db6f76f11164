/*
 * Keeps up to three screen-sized preview bitmaps, one per slot of the pages manager's page caches,
 * and renders pages into them through the page service. Page-manager callbacks bind new pages to
 * slots or shift the slot array on a page turn, and displaced previews go into a reuse pool. Each
 * finished render, reported through onPvInfoReady, triggers preloadAdjacentPages, so missing slots
 * are filled one after another in slot order 1, 2, 0. A view-size change after the current page
 * was first loaded drops all bitmaps and reloads 500 ms later.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.pv;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.RectListeners;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.ISglPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFRenderIntent;
import com.pelveno.tool.util.PDFENV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The constructor needs the render view's base logic to be an SglPagesMgr; any other type fails
 * the cast.
 */
public final class SglPVInfoMgr implements ISglPagesObserver, LoadPVInfoService.OnPvInfoListener, RectListeners.OnViewRectChangeListener {
    private final SglPagesMgr mPagesMgr;
    private LoadPVInfoService mLoadService;
    /**
     * Pool of previews taken out of the slots, reused by obtainPvInfo so their bitmaps need not be
     * allocated again.
     */
    private volatile LinkedList<SglPVInfo> pvBitmapsCache = new LinkedList<>();
    /**
     * Three slots indexed like mPagesMgr.getPageCaches(); bindPageToInfo stores each preview at
     * its page's pageIndex.
     */
    private volatile SglPVInfo[] pvBitmaps = new SglPVInfo[]{null, null, null};
    private ArrayList<LoadPVInfoService.OnPvInfoListener> pvStatelisteners = new ArrayList<>();
    /**
     * Captured once from the display size, so every preview bitmap has the same size for the life
     * of this manager.
     */
    private final int bitmapWidth;
    private final int bitmapHight;
    private RenderColorMode mReadBG = RenderColorMode.DEFAULT;
    /**
     * Set only when onCurrentPageChanged binds a new preview; until then onViewRectChanged does
     * nothing.
     */
    private boolean mHasCurPageLoad = false;

    public SglPVInfoMgr(PDFRenderView renderView) {
        this.mPagesMgr = (SglPagesMgr) renderView.getBaseLogic();
        this.mPagesMgr.addObserver(this);
        this.mLoadService = new LoadPVInfoService();
        this.mLoadService.setListener(this);
        this.bitmapWidth = PDFENV.getDisplayWidth();
        this.bitmapHight = PDFENV.getDisplayHeight();
        ViewRectService.getInstance().addViewRectChangeListener(this);
    }

    public void setListener(LoadPVInfoService.OnPvInfoListener listener) {
        this.pvStatelisteners.add(listener);
    }

    @Override
    public void onViewRectChanged(Rect old, Rect rect) {
        if (mHasCurPageLoad) {
            // All previews are dropped, and the reload waits 500 ms on HandlerUtil's handler
            // rather than running inside this callback.
            releaseBitmaps();
            HandlerUtil.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadAdjacentPages();
                }
            }, 500);
        }
    }

    public void releaseBitmaps() {
        synchronized (this) {
            for (int i = 0; i < pvBitmaps.length; i++) {
                if (pvBitmaps[i] != null) {
                    // Slot previews are reset and dropped, not returned to the pool; pooled
                    // previews below lose their bitmaps and the pool is emptied.
                    pvBitmaps[i].stopAndReset(true);
                    pvBitmaps[i] = null;
                }
            }
            for (SglPVInfo cache : pvBitmapsCache) {
                if (cache != null && cache.bitmap != null && !cache.bitmap.isRecycled()) {
                    cache.bitmap.recycle();
                    cache.bitmap = null;
                }
            }
            pvBitmapsCache.clear();
        }
    }

    public void release() {
        // Unregisters from the view rect service and the load service before freeing bitmaps, so
        // no callback starts new work during teardown; once mLoadService is null, bindPageToInfo
        // returns early.
        ViewRectService.getInstance().removeViewRectChangeListener(this);
        mLoadService.detachListener(this);
        mLoadService.cancelNotifications();
        releaseBitmaps();
        pvStatelisteners.clear();
        mLoadService = null;
        pvStatelisteners = null;
    }

    public void refresh() {
        // Returns every slot preview to the pool, then reloads the slots from the current page
        // caches, reusing the pooled bitmaps.
        synchronized (this) {
            for (int i = 0; i < pvBitmaps.length; i++) {
                if (pvBitmaps[i] != null) {
                    pvBitmaps[i].stopAndReset(false);
                    pvBitmapsCache.add(pvBitmaps[i]);
                    pvBitmaps[i] = null;
                }
            }
        }
        preloadAdjacentPages();
    }

    @Override
    public void onPagesReset() {
        // Same as the first half of refresh, but without a reload and without taking the lock.
        for (int i = 0; i < pvBitmaps.length; i++) {
            if (pvBitmaps[i] != null) {
                pvBitmaps[i].stopAndReset(false);
                pvBitmapsCache.add(pvBitmaps[i]);
                pvBitmaps[i] = null;
            }
        }
    }

    public void recyclePage(int pageNum) {
        for (int i = 0; i < pvBitmaps.length; i++) {
            // Only the first slot showing pageNum is freed; preloadAdjacentPages may rebind it at
            // once if that slot's page cache is still present.
            if (pvBitmaps[i] != null && pvBitmaps[i].pagenum == pageNum) {
                pvBitmaps[i].stopAndReset(false);
                pvBitmapsCache.add(pvBitmaps[i]);
                pvBitmaps[i] = null;
                break;
            }
        }

        preloadAdjacentPages();
    }

    @Override
    public void onCurrentPageChanged(SglPageCache current) {
        // After a page turn the new current page already has its preview, shifted in from slot 2
        // or 0.
        if (pvBitmaps[1] != null && pvBitmaps[1].pagenum == current.pageNum) {
            return;
        }
        SglPVInfo pvInfo = obtainPvInfo();
        bindPageToInfo(pvInfo, current);
        renderPvInfo(pvInfo);

        this.mHasCurPageLoad = true;
    }

    @Override
    public void onStartScroll() {

    }

    @Override
    public void onPrevPageChanged(SglPageCache next) {
        SglPVInfo pvInfo = obtainPvInfo();
        bindPageToInfo(pvInfo, next);
        renderPvInfo(pvInfo);
    }

    @Override
    public void onPagesMovedNext() {
        // Shifts the slots left: slot 0 goes to the pool, 1 moves to 0 and 2 moves to 1, leaving
        // slot 2 empty for onNextPageChanged or the preload chain.
        SglPVInfo pvInfo2 = pvBitmaps[2];
        SglPVInfo pvInfo1 = pvBitmaps[1];
        SglPVInfo pvInfo0 = pvBitmaps[0];

        if (pvInfo0 != null) {
            pvInfo0.stopAndReset(false);
            pvBitmapsCache.add(pvInfo0);
        }

        pvBitmaps[0] = pvInfo1;
        pvBitmaps[1] = pvInfo2;
        pvBitmaps[2] = null;
    }

    @Override
    public void onPagesMovedPrevious() {
        // Mirror of onPagesMovedNext: slot 2 goes to the pool, 1 moves to 2, 0 moves to 1, and
        // slot 0 is left empty.
        SglPVInfo pvInfo2 = pvBitmaps[2];
        SglPVInfo pvInfo1 = pvBitmaps[1];
        SglPVInfo pvInfo0 = pvBitmaps[0];

        if (pvInfo2 != null) {
            pvInfo2.stopAndReset(false);
            pvBitmapsCache.add(pvInfo2);
        }

        pvBitmaps[2] = pvInfo1;
        pvBitmaps[1] = pvInfo0;
        pvBitmaps[0] = null;
    }

    @Override
    public void onNextPageChanged(SglPageCache info) {
        SglPVInfo pvInfo = obtainPvInfo();
        bindPageToInfo(pvInfo, info);
        renderPvInfo(pvInfo);
    }

    @Override
    public void onZoom(float scaleX, float scaleY, float px, float py) {

    }

    @Override
    public void onPvInfoReady(SglPVInfo info, boolean success, boolean stop) {
        // Clearing isRendering makes the preview reusable from the pool and lets
        // preloadAdjacentPages start the next missing slot before external listeners are told.
        if (success) {
            info.isHasContent = true;
        }
        info.isRendering = false;

        preloadAdjacentPages();

        for (LoadPVInfoService.OnPvInfoListener listener : pvStatelisteners) {
            listener.onPvInfoReady(info, success, stop);
        }
    }

    @Override
    public void onPvBitmapUpdated(SglPVInfo info, RectF rect) {
        for (LoadPVInfoService.OnPvInfoListener listener : pvStatelisteners) {
            listener.onPvBitmapUpdated(info, rect);
        }
    }

    @Override
    public void onScrolled(float distanceX, float distanceY) {

    }

    @Override
    public void onStopScroll() {

    }

    @Override
    public void onStartZoom() {
    }

    @Override
    public void onStopZoom() {
    }

    /**
     * Takes the first pooled preview that is not rendering; ones still rendering stay in the pool
     * because their bitmap is still being written. Falls back to a new preview, whose bitmap
     * bindPageToInfo creates.
     */
    public SglPVInfo obtainPvInfo() {
        SglPVInfo info = null;

        Iterator<SglPVInfo> iterator = pvBitmapsCache.iterator();
        while (iterator.hasNext()) {
            info = iterator.next();
            if (!info.isRendering) {
                iterator.remove();
                break;
            }
            info = null;
        }
        if (info == null) {
            info = new SglPVInfo();
        }
        return info;
    }

    public SglPVInfo[] getPvBitmaps() {
        // Returns the live slot array, so callers see later shifts and rebinds.
        return pvBitmaps;
    }

    /**
     * Returns true only when it starts work: an empty slot with a page cache gets a newly bound
     * preview, and a bound preview with no content that is not rendering is rendered again. It
     * returns false for filled, rendering or pageless slots.
     */
    public boolean loadPvInfoAt(int index) {
        SglPVInfo info = pvBitmaps[index];
        if (info == null) {
            SglPageCache page = mPagesMgr.getPageCaches()[index];
            if (page != null) {
                SglPVInfo pvInfo = obtainPvInfo();
                bindPageToInfo(pvInfo, page);
                renderPvInfo(pvInfo);
                return true;
            }
        } else if (!info.isHasContent && !info.isRendering) {
            renderPvInfo(info);
            return true;
        }
        return false;
    }

    public void bindPageToInfo(SglPVInfo info, SglPageCache src) {
        if (mLoadService == null) {
            return;
        }
        // Reuses the existing bitmap only when it is live and exactly bitmapWidth by bitmapHight;
        // otherwise it is recycled and a new RGB_565 bitmap is made. If creation throws, the
        // preview is not stored in a slot, and renderPvInfo skips it because its bitmap is null or
        // recycled.
        info.stopAndReset(false);

        final int bpW = bitmapWidth;
        final int bpH = bitmapHight;
        info.bitmapWidth = bpW;
        info.bitmapHight = bpH;
        if (info.bitmap == null || info.bitmap.isRecycled()
                || info.bitmap.getWidth() != info.bitmapWidth
                || info.bitmap.getHeight() != info.bitmapHight) {
            if (info.bitmap != null && !info.bitmap.isRecycled()) {
                info.bitmap.recycle();
                info.bitmap = null;
            }
            try {
                info.bitmap = Bitmap.createBitmap(info.bitmapWidth, info.bitmapHight, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                return;
            }
        }

        info.pagenum = src.pageNum;
        info.pageWidth = src.pageWidth;
        final float pageRatio = src.pageWidth / src.pageHeight;
        final float bpRatio = (float) info.bitmapWidth / info.bitmapHight;
        // Fits the page inside the bitmap at the page's aspect ratio, anchored top-left. With a
        // 1080x1920 bitmap (ratio 0.5625) and a page ratio of 0.5, the else branch gives 960x1920;
        // a page 480 units wide then gets compress 960/480 = 2.
        if (pageRatio > bpRatio) {
            info.bitmapRect.set(0, 0, info.bitmapWidth, (int) (info.bitmapWidth / pageRatio + 0.5));
        } else {
            info.bitmapRect.set(0, 0, (int) (info.bitmapHight * pageRatio + 0.5), info.bitmapHight);
        }

        info.compress = (float) info.bitmapRect.width() / info.pageWidth;

        // Binding also places the preview in the slot matching the page's pageIndex, replacing
        // whatever was there.
        pvBitmaps[src.pageIndex] = info;

    }

    public void renderPvInfo(SglPVInfo info) {
        // isRendering is set before the render is submitted and is cleared in onPvInfoReady; if
        // submitting throws, it is cleared here so obtainPvInfo and loadPvInfoAt can use the
        // preview again.
        if (info.bitmap != null && !info.bitmap.isRecycled()) {
            info.isNightMode = mReadBG.isNightMode();
            info.isRendering = true;
            if (info.bitmap != null && !info.bitmap.isRecycled()) {
                try {
                    // Scale the page down into the bitmap, offset to the bitmap rect.
                    Matrix matrix = new Matrix();
                    Rect bitmapRect = info.bitmapRect;
                    if (bitmapRect.top != 0) {
                        matrix.setTranslate(bitmapRect.left, bitmapRect.top);
                    }
                    // preScale after setTranslate scales page coordinates by compress first, then
                    // applies the offset.
                    matrix.preScale(info.compress, info.compress);
                    // The intent is kept in renderKey, and the load service's RenderState built
                    // around this preview carries the render result back to this manager as that
                    // service's listener.
                    PDFRenderIntent intent = info.renderKey = PDFRenderIntent.create(2, info.bitmap, matrix, null, false,
                            this.mLoadService.new RenderState(info), info.isNightMode);
                    PDFPageService.getInstance().render(info.pagenum, intent);
                } catch (Exception e) {
                    info.isRendering = false;
                }
            }
        }
    }

    public void setColorMode(RenderColorMode bmode) {
        // Takes effect on the next renderPvInfo; existing previews keep the night-mode flag they
        // were rendered with.
        this.mReadBG = bmode;
    }


    /**
     * Starts loading the first slot that still lacks content,
     * trying slots 1, 2 and 0 in that order.
     */
    public void preloadAdjacentPages() {
        // Starts at most one load per call; onPvInfoReady calls this again after each render,
        // continuing the chain.
        do {
            if (loadPvInfoAt(1)) {
                break;
            }
            if (loadPvInfoAt(2)) {
                break;
            }
            if (loadPvInfoAt(0)) {
                break;
            }
        } while (false);
    }

}
