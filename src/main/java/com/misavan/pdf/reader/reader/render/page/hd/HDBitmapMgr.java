/*
 * Keeps a high-resolution bitmap of the visible pages plus a margin of one tenth of the view size
 * on every side. LoadHDBitmapService renders it asynchronously into a back buffer, which is
 * swapped to the front when onHdBitmapReady arrives. Scroll and zoom callbacks move both buffers'
 * matrices. updateHd then decides whether the front bitmap is still close enough, whether only the
 * strip uncovered by a straight scroll must be rendered, or whether the whole load area is
 * redrawn. One render runs at a time: isLoadingBitmap blocks new requests, cancelHdBmp makes the
 * next completion discard its result, and page refreshes that arrive meanwhile are queued per page
 * and replayed one per completion. No update runs until onFirstViewReady has been called.
 */
package com.misavan.pdf.reader.reader.render.page.hd;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;


import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.RectListeners;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.baseframe.page.IPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.utils.CutRects;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.std.IRenderStop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;


/**
 * The constructor registers with the page manager, the view rect service and its own load service;
 * release undoes all three and stops the load service.
 */
public final class HDBitmapMgr implements RectListeners.OnViewRectChangeListener,
        LoadHDBitmapService.OnHDBitmapListener, IPagesObserver {

    private final PDFRenderView mPdfView;
    private final PagesMgr mPagesMgr;
    //load rect (包含预读区域)
    private final RectF loadRect = new RectF();
    //hd bmp
    private final DoubleBuffering bufFront = new DoubleBuffering();
    /**
     * Receives each new render: startRender resets its matrix and hands its bitmap to the request,
     * and onHdBitmapReady swaps its bitmap with bufFront's.
     */
    private final DoubleBuffering bufBack = new DoubleBuffering();
    //当前HD补偿bmp包含的页面编号
    private final HashSet<Integer> hdPage = new HashSet<>();

    /**
     * Created and started in the constructor; release stops it and sets it to null, so startRender
     * can't be used after release.
     */
    private LoadHDBitmapService mLoadService;
    /**
     * Created on the first addHDListener call.
     */
    private ArrayList<LoadHDBitmapService.OnHDBitmapListener> HDListeners;
    //临时rect
    private final RectF tempRectF = new RectF();
    //判断bufFront.mtx不变的情况下，判断是否要显示hd,以及判断是否滑出正确着有效区域
    private final RectF hdPosition = new RectF();
    //场景状态
    private boolean isHdBmpRendered = false;
    //第一次hd有内容显示
    private boolean hasValidContent = false;
    //是否要取消hd渲染,LoadHDBitmapService#requestRender(renderInfo)之后生效，使用此情况来判断是否要取消渲染
    private boolean cancelHdBmp = false;
    //LoadHDBitmapService#requestRender(hdInfo)之后设置为true，渲染结束false
    private boolean isLoadingBitmap = false;
    //首个预览页显示之后才进行hd渲染
    private boolean isHasFirstPV  = false;

    /**
     * One tenth of the current view width and height, recomputed on every view resize; also the
     * offset between view and bitmap coordinates.
     */
    private float hd_remain_margin_width, hd_remain_margin_height;//虚屏
    /**
     * The request in flight: set by startRender, cleared in onHdBitmapReady, and read by
     * stopRender, updateHd and addFilterRefreshTask to cancel it or to read its refresh rect.
     */
    private RenderHdInfo renderInfo;
    /**
     * Only its night-mode flag is read here; background colours come from the view's read mode
     * instead.
     */
    private RenderColorMode mReadBG = RenderColorMode.DEFAULT;
    //cover刷新保持当前HD，在完成之后会置状态为false
    private boolean keepHDWhenCoverRefresh = false;
    /**
     * Taken from the forceRefresh argument of each startRender and cleared on completion; while
     * true, isHdShowing can report the bitmap even though isHdBmpRendered is false.
     */
    private boolean isForceRefresh = false;
    //渲染过程中被过滤的刷新请求，按页面编号合并
    private final LinkedHashMap<Integer, RectF> filterRefreshTasks = new LinkedHashMap<>();

    /**
     * Example: a 1000 by 2000 view gives margins 100 and 200, loadRect (-100,-200,1100,2200) and
     * hdPosition (0,0,1200,2400), the same rectangle moved to the origin so it matches bitmap
     * coordinates.
     */
    public HDBitmapMgr(PDFRenderView pdfView) {
        mPdfView = pdfView;
        mPagesMgr = (PagesMgr) mPdfView.getBaseLogic();
        mPagesMgr.addObserver(this);
        mLoadService = new LoadHDBitmapService();
        mLoadService.setListener(this);
        mLoadService.start();
        ViewRectService.getInstance().addViewRectChangeListener(this);
        int w = ViewRectService.getInstance().getViewRect().width();
        int h = ViewRectService.getInstance().getViewRect().height();

        hd_remain_margin_width = 0.1F * w;
        hd_remain_margin_height = 0.1F * h;

        loadRect.set(-hd_remain_margin_width, -hd_remain_margin_height, w + hd_remain_margin_width, h + hd_remain_margin_height);
        hdPosition.set(0.0F, 0.0F, w + hd_remain_margin_width * 2.0F, h + hd_remain_margin_height * 2.0F);
    }

    /**
     * Both matrices move, so a render in flight keeps up with scrolling that happens before it
     * finishes; onHdBitmapReady then copies the back matrix to the front.
     */
    @Override
    public void onScrolled(float dx, float dy) {
        bufFront.mtx.postTranslate(dx, dy);
        bufBack.mtx.postTranslate(dx, dy);
        updateHd(false, false);
    }

    @Override
    public void onVisibleRectChanged(float sx, float sy, float px, float py) {
        // The zoom is applied as a scale about (px,py) to both buffers; the resulting size change
        // later makes updateHd choose a full render.
        bufFront.mtx.postScale(sx, sy, px, py);
        bufBack.mtx.postScale(sx, sy, px, py);
        updateHd(false, false);
    }

    @Override
    public void onViewRectChanged(Rect oldRect, Rect newRect) {
        // An empty load rect means the previous view had zero size and no bitmaps to reuse, so
        // only the rects are updated before a normal update.
        boolean reDraw = loadRect.isEmpty();
        int w = newRect.width();
        int h = newRect.height();
        hd_remain_margin_width = 0.1F * w;
        hd_remain_margin_height = 0.1F * h;
        loadRect.set(-hd_remain_margin_width, -hd_remain_margin_height, w + hd_remain_margin_width, h + hd_remain_margin_height);
        hdPosition.set(0.0F, 0.0F, w + hd_remain_margin_width * 2.0F, h + hd_remain_margin_height * 2.0F);

        if (reDraw) {
            updateHd(false, false);
            return;
        }
        if (bufFront.hdBitmap != null && bufBack.hdBitmap != null) {
            int newW = (int) loadRect.width();
            int newH = (int) loadRect.height();
            int oldW = bufFront.hdBitmap.getWidth();
            final Bitmap.Config config = bufFront.hdBitmap.getConfig();
            // Bitmaps are reused when the width is unchanged and the new pixel count fits the
            // allocation, at 2 bytes per pixel for RGB_565 and 4 otherwise; e.g. a 1200x2400
            // ARGB_8888 bitmap holds 11,520,000 bytes, so a drop to height 2200 only reconfigures
            // it.
            if (newW == oldW && newW * newH * (Bitmap.Config.RGB_565 == config ? 2 : 4) <= bufFront.hdBitmap.getAllocationByteCount()) {
                //新尺寸未超过已分配内存时复用前后bmp
                bufFront.hdBitmap.reconfigure(newW, newH, bufFront.hdBitmap.getConfig());
                bufBack.hdBitmap.reconfigure(newW, newH, bufBack.hdBitmap.getConfig());
                // The in-flight render targets the old size, so it is cancelled; the forced update
                // is skipped while that render still counts as loading, so a delayed update
                // retries after 500 ms.
                stopRender(null, true);
                updateHd(true,false);
                
                HandlerUtil.getInstance().postDelayed(mDelaySmartUpdateRun, 500L);
                return;
            }
        }

        // Otherwise both bitmaps are recycled once the running render stops, and ensureBuffers
        // allocates new ones at the new size on the next update.
        final IRenderStop renderStop = new IRenderStop() {
            @Override
            public void onStop() {
                recycleBitmaps(HDBitmapMgr.this);
                HandlerUtil.getInstance().postDelayed(mDelaySmartUpdateRun, 500L);
            }
        };
        isHdBmpRendered = false;
        if (this.renderInfo != null) {
            this.renderInfo.cancelRendering(renderStop);
            if (isLoadingBitmap) {
                cancelHdBmp = true;
            }
        } else {
            // With nothing rendering, the bitmaps are recycled at once.
            renderStop.onStop();
        }
    }

    @Override
    public void onPageHidden(PageCache cache) {
        // HD stops only when no page is left; hiding one page among others changes nothing here.
        if (mPagesMgr.getPageList().isEmpty()) {
            isHdBmpRendered = false;
            stopRender(null, false);
        }
    }

    @Override
    public void onPageShown(PageCache cache) {
        updateHd(false, false);
    }

    public void addHDListener(LoadHDBitmapService.OnHDBitmapListener listener) {
        if (HDListeners == null) {
            HDListeners = new ArrayList<>();
        }
        HDListeners.add(listener);
    }

    /**
     * If a request is in flight it is cancelled with renderStop handed over, and cancelHdBmp makes
     * onHdBitmapReady drop the result. With nothing in flight, renderStop runs right away.
     * keepHDWhenCoverRefresh lets isHdShowing keep reporting the old front bitmap while the next
     * render loads.
     */
    public void stopRender(final IRenderStop renderStop, boolean keepHDWhenCoverRefresh) {
        isHdBmpRendered = false;
        this.keepHDWhenCoverRefresh = keepHDWhenCoverRefresh;
        if (this.renderInfo != null) {
            this.renderInfo.cancelWorking(renderStop);
            if (isLoadingBitmap) {
                cancelHdBmp = true;
            }
        } else if (renderStop != null) {
            renderStop.onStop();
        }
    }

    /**
     * Exposes the shared delayed-update runnable so callers post or remove that same instance.
     */
    public static Runnable getDelaySmartUpdateRun(HDBitmapMgr manager) {
        return manager.mDelaySmartUpdateRun;
    }

    /**
     * A single instance is reused, so the removeCallbacks call in release matches every post of
     * it.
     */
    private final Runnable mDelaySmartUpdateRun = new Runnable() {
        @Override
        public void run() {
            updateHd(false, false);
        }
    };

    /**
     * Allocates any missing bitmap at the load-rect size in ARGB_8888. An OutOfMemoryError leaves
     * that buffer null, so true is returned only when both exist. A zero-width or zero-height load
     * rect returns false without allocating.
     */
    public boolean ensureBuffers() {
        if (bufFront.hdBitmap != null && bufBack.hdBitmap != null) {
            return true;
        }
        if (bufFront.hdBitmap == null || bufBack.hdBitmap == null) {
            int w = (int) loadRect.width();
            int h = (int) loadRect.height();
            if (w == 0 || h == 0) {
                return false;
            }
            if (bufFront.hdBitmap == null) {
                try {
                    bufFront.hdBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError done) {

                }
            }
            if (bufBack.hdBitmap == null) {
                try {
                    bufBack.hdBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError done) {

                }
            }
        }
        return !(bufFront.hdBitmap == null || bufBack.hdBitmap == null);
    }

    /**
     * 页面销毁执行
     */
    public void release() {
        // Unhooks from the handler, load service, page manager and view rect service before
        // stopping, so no new update starts while the stop callback recycles the bitmaps.
        HandlerUtil.getInstance().removeCallbacks(mDelaySmartUpdateRun);
        mLoadService.removeListener(this);
        mPagesMgr.removeObserver(this);
        ViewRectService.getInstance().removeViewRectChangeListener(this);
        stopRender(new IRenderStop() {
            @Override
            public void onStop() {
                recycleBitmaps(HDBitmapMgr.this);
            }
        }, false);
        hdPage.clear();
        HDListeners.clear();
        mLoadService.stopLoading();
        mLoadService = null;
    }

    public static void recycleBitmaps(HDBitmapMgr manager) {
        // Synchronized on the manager so both buffers are recycled and nulled together; clearing
        // hasValidContent makes isHdShowing return false until a render completes.
        synchronized (manager) {
            if (manager.bufFront.hdBitmap != null) {
                manager.bufFront.hdBitmap.recycle();
                manager.bufFront.hdBitmap = null;
            }

            if (manager.bufBack.hdBitmap != null) {
                manager.bufBack.hdBitmap.recycle();
                manager.bufBack.hdBitmap = null;
            }
            manager.hasValidContent = false;
        }
    }

    /**
     * The back matrix is reset to the margin offset, so the bitmap origin maps to the load rect's
     * top-left; scrolls during the render then move it along with the front matrix. Setting
     * isLoadingBitmap blocks updateHd and renderFullHd from issuing a second request.
     */
    public void startRender(RenderHdInfo hdInfo, boolean forceRefresh) {
        isForceRefresh = forceRefresh;
        resetMatrix(bufBack.mtx);
        hdInfo.backBmp = bufBack.hdBitmap;
        // Index 0 of the matrix values is the horizontal scale.
        hdInfo.scale = mPagesMgr.getMatrixValues()[0];
        float width = loadRect.width();
        float height = loadRect.height();
        isLoadingBitmap = true;
        mLoadService.requestRender(hdInfo);
        renderInfo = hdInfo;
    }

    /**
     * 刷新指定页面的局部区域，渲染中的请求记录到filterRefreshTasks，渲染结束后再执行
     */
    public void refreshPageRect(RectF refreshRect, int pageNum) {
        // When idle, only a region saved from a cancelled render is recorded (skipCurrent true).
        // While loading, the current request is queued too and replayed from onHdBitmapReady.
        if (!isLoadingBitmap) {
            addFilterRefreshTask(pageNum, refreshRect, true);
        }
        if (isLoadingBitmap) {
            addFilterRefreshTask(pageNum, refreshRect, false);
            return;
        }
        // Maps the front bitmap's full area into view coordinates. A size change of more than one
        // pixel, or an offset of half a pixel or more, means the front bitmap no longer lines up
        // with the load rect.
        if (bufBack.hdBitmap != null && !bufBack.hdBitmap.isRecycled()) {
            tempRectF.set(hdPosition);
            bufFront.mtx.mapRect(tempRectF);
            float offsetX = tempRectF.left - loadRect.left;
            float offsetY = tempRectF.top - loadRect.top;
            //hd位置已偏移或缩放，先更新整个hd
            if (Math.abs(tempRectF.height() - loadRect.height()) > 1.0F
                    || Math.abs(tempRectF.width() - loadRect.width()) > 1.0F
                    || Math.abs(offsetX) >= 0.5
                    || Math.abs(offsetY) >= 0.5) {
                // forceHd skips the close-enough check, so this starts a full or a strip render.
                // The refresh is queued for later only when the started request carries a
                // frontBmp, which the strip path sets and renderFullHd does not.
                updateHd(true, true);
                if (isLoadingBitmap) {
                    if (renderInfo != null && renderInfo.frontBmp != null) {
                        addFilterRefreshTask(pageNum, refreshRect, false);
                    }
                    return;
                }
                renderFullHd(true);
            }
            boolean isNightMode = mReadBG.isNightMode();
            RenderHdInfo hdInfo = new RenderHdInfo();
            ListIterator<PageCache> listIterator = mPagesMgr.getPageList().listIterator();
            PageCache pageCache;
            while (listIterator.hasNext()) {
                pageCache = listIterator.next();
                // Only the target page gets a cut rect: its part of the load rect in page
                // coordinates, narrowed to refreshRect. Other pages in the load rect are only
                // marked. RectF.intersect leaves a rect unchanged when there is no overlap, so a
                // target page outside the load rect keeps the whole load rect.
                if (pageCache.pageNum == pageNum) {
                    float[] v = mPagesMgr.getMatrixValues();
                    tempRectF.set(loadRect);
                    tempRectF.intersect(pageCache.rect);

                    RectF mCuttedRect = new RectF();
                    // The page's own offset replaces the translation, so toPageRect measures from
                    // that page's origin.
                    v[Matrix.MTRANS_X] = pageCache.offsetX;
                    v[Matrix.MTRANS_Y] = pageCache.offsetY;

                    toPageRect(mCuttedRect, tempRectF, v);

                    RectF mCuttedRectFBt = copyRect(mCuttedRect, pageCache);
                    mCuttedRectFBt.intersect(refreshRect);
                    hdInfo.addPage(pageCache.offsetX, pageCache.offsetY, pageCache.pageNum, mCuttedRectFBt);
                } else if (isInLoadRect(pageCache.rect)) {
                    hdInfo.markPage(pageCache.pageNum);
                }
            }
            hdInfo.marginWidth = hd_remain_margin_width;
            hdInfo.marginHight = hd_remain_margin_height;
            hdInfo.isNightMode = isNightMode;
            hdInfo.drawBackground = true;
            hdInfo.backgroundColor = RenderColorMode.getBGFromMode(mPdfView.getReadBGMode()).getBackColor();
            hdInfo.frontBmp = bufFront.hdBitmap;
            hdInfo.setRefreshRect(refreshRect);
            startRender(hdInfo, true);
        }
    }

    public DoubleBuffering getFrontBuffer() {
        return this.bufFront;
    }

    public boolean isHdShowing() {
        if (bufFront.hdBitmap == null || !hasValidContent) {
            return false;
        }
        // HD is reported as showing only with valid content that is rendered, forced, or kept
        // during a cover refresh still loading, and only once no scroll or zoom is running.
        if (!isForceRefresh && !isHdBmpRendered && !(keepHDWhenCoverRefresh && !isHdBmpRendered && isLoadingBitmap)) {
            return false;
        }
        if (!mPdfView.getScrollManager().isScrollFinished() || !mPdfView.getScrollManager().isZoomFinished()) {
            return false;
        }
        return true;
    }

    /**
     * Only vertical overlap counts; e.g. with loadRect top -200 and bottom 2200, a page from 2150
     * to 3000 is inside and one starting at 2200 is not, whatever its horizontal position.
     */
    public boolean isInLoadRect(RectF rectF) {
        return rectF.bottom > loadRect.top && rectF.top < loadRect.bottom;
    }

    /**
     * Called once per completed or discarded render with the finished request.
     */
    public void notifyHdListeners(RenderHdInfo renderHdInfo) {
        for (LoadHDBitmapService.OnHDBitmapListener listener : HDListeners) {
            listener.onHdBitmapReady(renderHdInfo);
        }
    }

    /**
     * 记录被过滤的刷新区域：取消中的渲染区域总是记录，skipCurrent为false时同时记录当前请求
     */
    public void addFilterRefreshTask(int pageNum, RectF refreshRect, boolean skipCurrent) {
        // While a cancel is pending, the first page and refresh rect of the cancelled request are
        // saved, so that refresh is not lost. Rects for the same page merge by union, e.g.
        // (0,0,10,10) and (5,5,20,20) become (0,0,20,20). The map keeps first-insertion order.
        if (cancelHdBmp) {
            if (renderInfo != null && renderInfo.getRefreshRect() != null) {
                Iterator<RenderHdInfo.PageInfo> iterator = renderInfo.pageIterator();
                if (iterator.hasNext()) {
                    int cancelledPageNum = iterator.next().pageNum;
                    RectF cancelledRect = renderInfo.getRefreshRect();
                    RectF taskRect = filterRefreshTasks.get(cancelledPageNum);
                    if (taskRect != null) {
                        taskRect.union(cancelledRect);
                    } else {
                        filterRefreshTasks.put(cancelledPageNum, new RectF(cancelledRect));
                    }
                }
            }
        }
        if (!skipCurrent) {
            RectF taskRect = filterRefreshTasks.get(pageNum);
            if (taskRect != null) {
                taskRect.union(refreshRect);
            } else {
                filterRefreshTasks.put(pageNum, new RectF(refreshRect));
            }
        }
    }

    /**
     * With a translation of minus the margin, hdPosition maps onto loadRect: (0,0,1200,2400)
     * becomes (-100,-200,1100,2200) for margins 100 and 200.
     */
    public void resetMatrix(Matrix matrix) {
        matrix.reset();
        matrix.preTranslate(-hd_remain_margin_width, -hd_remain_margin_height);
    }

    /**
     * Until this is called updateHd returns at once, so no HD render starts before the first
     * preview page is shown.
     */
    public void onFirstViewReady(){
        isHasFirstPV = true;
    }

    public void setReadBG(RenderColorMode readBG) {
        mReadBG = readBG;
    }

    @Override
    public void onHdBitmapReady(RenderHdInfo renderInfo) {
        // The parameter renderInfo shadows the field: this.renderInfo is cleared below, while the
        // parameter supplies the page set and goes to the listeners.
        isForceRefresh = false;
        isLoadingBitmap = false;
        
        // A cancelled result is dropped and the front bitmap stays. Otherwise the buffers swap and
        // the front takes the back's matrix, which already holds any scroll or zoom applied during
        // rendering.
        if (cancelHdBmp) {
            cancelHdBmp = false;
            isHdBmpRendered = false;
        } else {
            isHdBmpRendered = true;
            hasValidContent = true;
            Bitmap bmp = bufFront.hdBitmap;
            bufFront.hdBitmap = bufBack.hdBitmap;
            bufBack.hdBitmap = bmp;
            keepHDWhenCoverRefresh = false;
            bufFront.mtx.set(bufBack.mtx);
            bufFront.validPosition.set(bufBack.validPosition);
        }
        this.renderInfo = null;
        // hdPage records which pages the front bitmap holds; updateHd uses it to spot pages newly
        // entering the load rect.
        if (isHdBmpRendered) {
            renderInfo.copyContainPages(hdPage);
        } else {
            hdPage.clear();
        }
        // Updates right away to catch up with movement made during the render, or to replace
        // discarded content.
        if (ensureBuffers()) {
            updateHd(false, false);
        }
        DataStates.getInstance().notifyObservers(2);
        notifyHdListeners(renderInfo);
        // Only the oldest queued refresh is replayed, and it is removed first. If updateHd has
        // just started a render, refreshPageRect queues it again at the end of the order, and the
        // next completion carries on.
        if (!filterRefreshTasks.isEmpty()) {
            Iterator<Map.Entry<Integer, RectF>> iterator = filterRefreshTasks.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Integer, RectF> entry = iterator.next();
                filterRefreshTasks.remove(entry.getKey());
                refreshPageRect(entry.getValue(), entry.getKey());
            }
        }
    }
    
    public void updateHd(boolean forceRefresh, boolean forceHd) {
        if(!isHasFirstPV){
            return;
        }
        // While loading, no new request is made; the in-flight render is only cancelled once the
        // front bitmap's mapped area no longer overlaps hdPosition at all.
        if (isLoadingBitmap) {
            //渲染中的hd区域完全滑出时取消渲染
            if (renderInfo!=null && !cancelHdBmp) {
                tempRectF.set(hdPosition);
                bufFront.mtx.mapRect(tempRectF);
                if (!RectF.intersects(tempRectF, hdPosition)) {
                    isHdBmpRendered = false;
                    if (renderInfo != null) {
                        renderInfo.cancelRendering(null);
                        if (isLoadingBitmap) {
                            cancelHdBmp = true;
                        }
                    }
                }
            }
            
            return;
        }
        
        if (!ensureBuffers()) {
            return;
        }
        
        // The page scan runs only when the front bitmap's valid area is not as tall as the load
        // rect, as after a full render whose pages leave gaps. A strip render widens validPosition
        // to all of hdPosition, so after it the scan is skipped.
        boolean hasNewPageInLoadRect = false;
        tempRectF.set(hdPosition);
        bufFront.mtx.mapRect(tempRectF);
        // The int cast applies to the margin before the multiplication, and the division is
        // integer, e.g. margin 100.8 gives 100*2/3 = 66.
        int mX = (int) hd_remain_margin_width * 2 / 3;
        int mY = (int) hd_remain_margin_height * 2 / 3;
        
        //有新页面进入加载区域时需要完整更新hd
        if (bufFront.validPosition.height() != loadRect.height()) {
            LinkedList<PageCache> pageLists = mPagesMgr.getPageList();
            if (pageLists != null && !pageLists.isEmpty()) {
                for (PageCache page : pageLists) {
                    if ((isInLoadRect(page.rect)) && !hdPage.contains(page.pageNum)) {
                        hasNewPageInLoadRect = true;
                        break;
                    }
                }
            }
        }
        // Without a new page or forceHd, a rendered front bitmap is kept while each of its four
        // edges is within two thirds of the margin of the load rect; e.g. a vertical margin of 200
        // gives 133, so a 100 px scroll does nothing and a 150 px scroll updates.
        if (!(hasNewPageInLoadRect || forceHd)) {
            if (isHdBmpRendered) {
                //定位在当前hd区域，滑动在hd_remain 能看见内容就不更新
                if (Math.abs(tempRectF.top - loadRect.top) < mY 
                        && Math.abs(tempRectF.left - loadRect.left) < mX 
                        && Math.abs(tempRectF.bottom - loadRect.bottom) < mY 
                        && Math.abs(tempRectF.right - loadRect.right) < mX) {
                    return;
                }
            }
        }
        
        // No valid front content, or a new page in the load rect, means the whole load rect is
        // rendered.
        if (!isHdBmpRendered || hasNewPageInLoadRect) {
            renderFullHd(forceRefresh);
        } else {
            /*
             * 检查当前滑动是否可以只做部分更新，不能部分更新时rects为null，改为完整渲染
             */
            CutRects rects = null;
            // cutRects keeps the pooled object so it can be recycled at the end even after rects
            // is set to null, which marks that no strip render is possible.
            final CutRects cutRects = rects = CutRects.obtain();
            {
                //判断是否缩放
                if (Math.abs(loadRect.height() - tempRectF.height()) > 1
                        ||
                        Math.abs(loadRect.width() - tempRectF.width()) > 1) {
                    // A size difference of more than one pixel means a zoom, which needs a full
                    // render.
                    rects = null;
                } else {
                    rects.srcRect.set(tempRectF);
                    rects.dstRect.set(loadRect);
                    rects.isScrollUp = false;
                    rects.isScrollDown = false;
                    rects.isScrollLeft = false;
                    rects.isScrollRight = false;

                    if (tempRectF.left < loadRect.right
                            && loadRect.left < tempRectF.right
                            && tempRectF.top < loadRect.bottom 
                            && loadRect.top < tempRectF.bottom) {
                        // A straight vertical or horizontal move with overlap allows a strip
                        // render. unionRect is the part still covered by the front bitmap;
                        // renderRect is the uncovered strip, overlapping it by 2 px.
                        final RectF unionRect = rects.unionRect;
                        final RectF renderRect = rects.renderRect;
                        
                        if (CutRects.isAlmostEqual(tempRectF.left, loadRect.left)
                                && CutRects.isAlmostEqual(tempRectF.right, loadRect.right)
                                ) {
                            //y轴滑动
                            if (loadRect.top > tempRectF.top) {
                                // E.g. loadRect (-100,-200,1100,2200) with the front moved up 300
                                // to top -500 and bottom 1900 gives unionRect
                                // (-100,-200,1100,1900) and renderRect (-100,1898,1100,2200).
                                rects.isScrollUp = true;
                                unionRect.set(loadRect.left, loadRect.top, loadRect.right, tempRectF.bottom);
                                renderRect.set(loadRect.left, tempRectF.bottom - 2.0F, loadRect.right, loadRect.bottom);
                            } else {
                                rects.isScrollDown = true;
                                unionRect.set(loadRect.left, tempRectF.top, loadRect.right, loadRect.bottom);
                                renderRect.set(loadRect.left, loadRect.top, loadRect.right, tempRectF.top + 2.0F);
                            }
                        } else if (CutRects.isAlmostEqual(tempRectF.top, loadRect.top)
                                && CutRects.isAlmostEqual(tempRectF.bottom, loadRect.bottom)
                                ) {
                            //x轴滑动
                            if (loadRect.right > tempRectF.right) {
                                // Content moved left, so the strip on the right is rendered, from
                                // two pixels inside the front bitmap's right edge out to
                                // loadRect.right.
                                rects.isScrollLeft = true;
                                unionRect.set(loadRect.left, loadRect.top, tempRectF.right, loadRect.bottom);
                                renderRect.set(tempRectF.right - 2.0F, loadRect.top, loadRect.right, loadRect.bottom);
                            } else {
                                rects.isScrollRight = true;
                                unionRect.set(tempRectF.left, loadRect.top, loadRect.right, loadRect.bottom);
                                renderRect.set(loadRect.left, loadRect.top, tempRectF.left + 2.0F, loadRect.bottom);
                            }
                        } else {
                            rects = null;
                        }
                    } else {
                        rects = null;
                    }
                }
            }
            RenderHdInfo renderInfoTest = null;
            if (rects != null) {
                CutRects hdComput = rects;
                // The back buffer's valid area covers all of hdPosition, which keeps updateHd's
                // new-page scan off once this result becomes the front.
                bufBack.validPosition.union(hdPosition);
                if (!isLoadingBitmap && bufBack.hdBitmap != null && !bufBack.hdBitmap.isRecycled()) {
                    //get renderinfo
                    boolean isNightMode = mReadBG.isNightMode();
                    renderInfoTest = new RenderHdInfo();
                    ListIterator<PageCache> listIterator = mPagesMgr.getPageList().listIterator();
                    float[] v = mPagesMgr.getMatrixValues();
                    PageCache pageCache;
                    while (listIterator.hasNext()) {
                        pageCache = listIterator.next();
                        // Pages touching the strip get a cut rect in page coordinates; pages only
                        // in the reused part are marked without one.
                        if (RectF.intersects(pageCache.rect, hdComput.renderRect)) {

                            tempRectF.set(hdComput.renderRect);
                            tempRectF.intersect(pageCache.rect);

                            RectF mCuttedRect = new RectF();

                            v[Matrix.MTRANS_X] = pageCache.offsetX;
                            v[Matrix.MTRANS_Y] = pageCache.offsetY;

                            toPageRect(mCuttedRect, tempRectF, v);

                            RectF mCuttedRectFBt = copyRect(mCuttedRect, pageCache);


                            renderInfoTest.addPage(pageCache.offsetX, pageCache.offsetY, pageCache.pageNum, mCuttedRectFBt);
                        } else if (RectF.intersects(pageCache.rect, hdComput.unionRect)) {
                            renderInfoTest.markPage(pageCache.pageNum);
                        }
                    }

                    renderInfoTest.marginWidth = hd_remain_margin_width; 
                    renderInfoTest.marginHight =  hd_remain_margin_height;
                    renderInfoTest.isNightMode = isNightMode;
                    // dx and dy are how far the front bitmap now lies from the load rect; in the
                    // vertical example above, dx is 0 and dy is -500 - (-200) = -300.
                    final float bufDx = hdComput.srcRect.left - hdComput.dstRect.left;
                    final float bufDy = hdComput.srcRect.top - hdComput.dstRect.top;
                    renderInfoTest.frontBmp = bufFront.hdBitmap;
                    renderInfoTest.dx = bufDx;
                    renderInfoTest.dy = bufDy;
                    renderInfoTest.backgroundColor = RenderColorMode.getBGFromMode(mPdfView.getReadBGMode()).getBackColor();
                    renderInfoTest.drawBackground = true;
                    startRender(renderInfoTest, forceRefresh);
                }
            } else {
                renderFullHd(forceRefresh);
            }
            cutRects.recycle();
        }
    }

    /**
     * Returns without rendering while a request is in flight or the back bitmap is missing or
     * recycled; refreshPageRect checks isLoadingBitmap afterwards to learn whether a render
     * started.
     */
    public void renderFullHd(boolean force) {
        if (isLoadingBitmap || bufBack.hdBitmap == null || bufBack.hdBitmap.isRecycled()) {
            return;
        }
        RenderHdInfo log = new RenderHdInfo();
        ListIterator<PageCache> iterator = mPagesMgr.getPageList().listIterator();
        PageCache page;
        float[] mValues = mPagesMgr.getMatrixValues();
        // validPosition is rebuilt as the union of each page's part of the load rect, in view
        // coordinates.
        bufBack.validPosition.setEmpty();
        while (iterator.hasNext()) {
            page = iterator.next();
            if (isInLoadRect(page.rect)) {
                tempRectF.set(page.rect); //计算区域矩形时需要的参数
                tempRectF.intersect(loadRect);//取相交的rect所以tempRectF做了重用
                bufBack.validPosition.union(tempRectF);

                tempRectF.set(loadRect);
                tempRectF.intersect(page.rect);

                RectF mCuttedRect = new RectF();
                mValues[Matrix.MTRANS_X] = page.offsetX;
                mValues[Matrix.MTRANS_Y] = page.offsetY;

                toPageRect(mCuttedRect, tempRectF, mValues);

                RectF mCuttedRectFBt = copyRect(mCuttedRect, page);
                log.addPage(page.offsetX, page.offsetY, page.pageNum, mCuttedRectFBt);
            }
        }
        // Shifting by the margin turns view coordinates into bitmap coordinates, where the load
        // rect starts at 0; e.g. with margins 100 and 200, a view left of -100 and top of 50
        // become 0 and 250.
        bufBack.validPosition.left += hd_remain_margin_width;
        bufBack.validPosition.right += hd_remain_margin_width;
        bufBack.validPosition.top += hd_remain_margin_height;
        bufBack.validPosition.bottom += hd_remain_margin_height;

        log.marginWidth = hd_remain_margin_width;
        log.marginHight = hd_remain_margin_height;
        log.isNightMode = mReadBG.isNightMode();
        log.backgroundColor = RenderColorMode.getBGFromMode(mPdfView.getReadBGMode()).getBackColor();
        log.drawBackground = true;
        startRender(log, force);
    }

    /**
     * The view rect src as a rect on the page whose matrix values are v (scale, and the page's
     * origin in the view as translation), written to dst.
     */
    public static void toPageRect(RectF dst, RectF src, float[] v) {
        // Example: scale 2, page offset (50,300) and view rect (50,300,1050,2200) give
        // (0,0,500,950).
        dst.set((src.left - v[Matrix.MTRANS_X]) / v[Matrix.MSCALE_X], (src.top - v[Matrix.MTRANS_Y]) / v[Matrix.MSCALE_Y],
                (src.right - v[Matrix.MTRANS_X]) / v[Matrix.MSCALE_X], (src.bottom - v[Matrix.MTRANS_Y]) / v[Matrix.MSCALE_Y]);
    }

    /**
     * Returns a new RectF with the same edges, so a later intersect on the copy leaves mCuttedRect
     * as it was.
     */
    public static RectF copyRect(RectF mCuttedRect, PageCache pageCache) {
        RectF rectF = new RectF();
        rectF.set(mCuttedRect.left,
                mCuttedRect.top,
                mCuttedRect.right,
                mCuttedRect.bottom);
        return rectF;
    }

    /**
     * mtx maps bitmap coordinates into the view, validPosition is the rendered part in bitmap
     * coordinates, and hdBitmap moves between the two instances on each completed render.
     */
    public final class DoubleBuffering {//缓存双buffer解决bmp高速利用问题
        public final Matrix mtx = new Matrix();
        public final RectF validPosition = new RectF();//有效hd bmp区域
        public Bitmap hdBitmap;

        public DoubleBuffering() {
            //initial matrix
            resetMatrix(mtx);
        }
    }
}
