/*
 * Turns reader requests into operations on the PagesMgr page list and layout: jumps, saving and
 * restoring the reading position, hit tests and finding the current page. Jumps use the jump state
 * inherited from ReadMgrBase. A jump marks its target with setJumpState and tells listeners it
 * started. It finishes either at once, when jumpToRect finds the page cached, or in onPageRefresh
 * when isJumpingToPage accepts the refreshed page. Finishing notifies the listeners again with
 * true and clears the state. While a jump is pending, jumpToPage and jumpToDestination ignore new
 * requests.
 */
package com.misavan.pdf.reader.reader.controller.page;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.OnKeyEventListener;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.controller.readmemory.model.NormalReadMemory;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.ReadMgrBase;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import java.util.LinkedList;

/**
 * 页面阅读管理
 */

public final class PageReadMgr extends ReadMgrBase {
    private final PagesMgr mPagesMgr;

    public PageReadMgr(final IBaseLogic baseMgr) {
        // The logic object must be a PagesMgr; any other IBaseLogic makes this cast throw
        // ClassCastException.
        mPagesMgr = (PagesMgr) baseMgr;
        // Registers an empty key listener with the read-mode state; dispose removes it again.
        ReadModeStateMgr.getInstance().setKeyEventListener(new OnKeyEventListener() {});
    }

    @Override
    public final void onPageRendered(final int pageNum, final Bitmap pageBmp, final Rect analyzeRect) {
        if (!isGetFirstPageInfo) {
            isGetFirstPageInfo = true;
            Bitmap analyzeBmp = null;
            try {
                // Crops the analysis region out of the page bitmap; a region outside the bitmap
                // throws, which is caught and leaves analyzeBmp null.
                analyzeBmp = Bitmap.createBitmap(pageBmp, analyzeRect.left, analyzeRect.top, analyzeRect.width(), analyzeRect.height());
            } catch (Exception e) {
                analyzeBmp = null;
            }
            final Rect bmpRect = new Rect(0, 0, analyzeRect.width(), analyzeRect.height());
        }
    }

    @Override
    public final void onPageRefresh(final int pageNum) {
        if (isJumpingToPage(pageNum)) {
            notifyTempJumpListener(pageNum, true);
            notifyJumpListeners(pageNum, true);
            setJumpState(0, false);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        ReadModeStateMgr.getInstance().removeKeyEventListener();
    }

    /**
     * Picks the page that best fills the view. A page fully inside the view, or covering all of
     * it, is returned at once; otherwise each partly visible page is scored and the highest score
     * wins. Returns 0 when no cached page overlaps the view.
     */
    @Override
    public final int getCurrentPageNum() {
        float maxArea = 0;
        int pageNum = 0;
        final Rect viewRect = ViewRectService.getInstance().getViewRect();
        final LinkedList<PageCache> pageList = mPagesMgr.getPageList();
        final int count = pageList.size();
        PageCache page = null;
        for (int i = 0; i < count; i++) {
            page = pageList.get(i);
            RectF inter = page.rect;
            if (inter.bottom < viewRect.top ||
                    inter.top > viewRect.bottom) {
                continue;
            }
            if (inter.top >= viewRect.top &&
                    inter.bottom <= viewRect.bottom ||
                    inter.top <= viewRect.top &&
                            inter.bottom >= viewRect.bottom) {
                return page.pageNum;
            }
            // A page cut by the top edge scores its bottom coordinate, which is its visible height
            // when the view top is 0; a page cut by the bottom edge scores viewRect.bottom minus
            // its top. E.g. with view 0..1000, page A at -300..400 scores 400 and page B at
            // 400..1100 scores 600, so B is current.
            if (inter.top < viewRect.top) {
                float area = inter.bottom;
                if (area > maxArea) {
                    maxArea = area;
                    pageNum = page.pageNum;
                }
            } else if (inter.bottom > viewRect.bottom) {
                float area = viewRect.bottom - inter.top;
                if (area > maxArea) {
                    maxArea = area;
                    pageNum = page.pageNum;
                }
            }
        }
        return pageNum;
    }

    @Override
    public final ReadMemory getReadMemory() {
        return createReadMemory(false);
    }

    @Override
    public final void restoreReadMemory(final ReadMemory memory, final IReadManager.IJumpListener listener) {
        NormalReadMemory normalData = memory.mNormalMemoryData;
        if (normalData == null) {
            return;
        }
        // Scale is restored before jumping so the stored offsets are applied at the saved zoom.
        mPagesMgr.setScale(normalData.scale);
        PageJumpParams.Builder pageJumpBuilder = new PageJumpParams.Builder();
        pageJumpBuilder.setOffsetX(normalData.offsetx);
        pageJumpBuilder.setOffsetY(normalData.offsety);
        pageJumpBuilder.setPageNum(normalData.pagenum).setScaleMode(1);
        startJump(pageJumpBuilder.build(), listener);
    }

    @Override
    public final PDFPage.HitResult hitTest(final float x, final float y) {
        final PagesMgrBase pagesMgr = mPagesMgr;
        final PageCache page = pagesMgr.getPageAt(x, y);
        PDFPage.HitResult result = null;
        if (page != null) {
            final float[] pagePoint = pagesMgr.toPageCoords(page, x, y);
            final PDFPage pdfPage = PDFPageService.getInstance().getPage(page.pageNum);
            if (pdfPage != null) {
                result = pdfPage.hitTest(false, pagePoint[0], pagePoint[1], PDFPage.HIT_NO_NOTE);
            }
        }
        return result;
    }

    public final int getLastPageNum() {
        // getLast throws NoSuchElementException when no page is cached.
        return mPagesMgr.getPageList().getLast().pageNum;
    }

    /**
     * Records the first visible page in list order, with the current X scale and the view origin's
     * position relative to it; returns null when no cached page is visible.
     */
    public final ReadMemory createReadMemory(final boolean isPagePoint) {
        final PagesMgrBase pagesMgr = mPagesMgr;
        LinkedList<PageCache> pageList = pagesMgr.getPageList();
        for (int i = 0; i < pageList.size(); ++i) {
            final PageCache pageCache = pageList.get(i);
            if (pagesMgr.isVisible(pageCache.rect)) {
                RectF pageRect = new RectF(pageCache.rect);
                float scale = pagesMgr.getMatrixValues()[Matrix.MSCALE_X];
                float width = pageRect.width();
                float height = pageRect.height();
                float relatLeft, relatTop;
                // With isPagePoint, the view origin (0,0) is converted to page coordinates;
                // otherwise it becomes a fraction of the page's size, e.g. a page rect at left -50
                // with width 500 gives relatLeft 0.1.
                if (isPagePoint) {
                    float[] pointOnPage = pagesMgr.toPageCoords(pageCache, 0, 0);
                    relatLeft = pointOnPage[0];
                    relatTop = pointOnPage[1];
                } else {
                    relatLeft = (0 - pageRect.left) / width;
                    relatTop = (0 - pageRect.top) / height;
                }
                NormalReadMemory normalData = new NormalReadMemory(pageCache.pageNum, scale, relatLeft, relatTop);
                ReadMemory memory = new ReadMemory(normalData);
                return memory;
            }
        }
        return null;
    }

    @Override
    public final void startJump(final JumpParams jumpParams, final IReadManager.IJumpListener listener) {
        // Other JumpParams are dropped before the base class sees them, so jump state and
        // listeners are untouched.
        if (!(jumpParams instanceof PageJumpParams)) {
            return;
        }
        super.startJump(jumpParams, listener);
        final PageJumpParams pageJumpParams = (PageJumpParams) jumpParams;
        // A destination wins, then a non-empty rect, then a plain page number with offsets.
        if (pageJumpParams.getDestination() != null) {
            jumpToDestination(pageJumpParams);
        } else if (pageJumpParams.getRect() != null &&
                !pageJumpParams.getRect().isEmpty()) {
            jumpToRect(pageJumpParams);
        } else {
            // A scale of about zero keeps the current scale.
            if (!MathUtil.isNearlyEqual(pageJumpParams.getScale(), 0f)) {
                mPagesMgr.setScale(pageJumpParams.getScale());
            }
            int pageNum = pageJumpParams.getPageNum();
            float offsetX = pageJumpParams.getOffsetX();
            float offsetY = pageJumpParams.getOffsetY();
            final int mode = pageJumpParams.getMode();
            jumpToPage(pageNum, offsetX, offsetY, mode);
        }
    }

    private void jumpToPage(int pageNum, float offsetX, float offsetY, int mode) {
        if (isJumping()) {
            return;
        }
        // Clamps to 1..page count: e.g. 0 becomes 1, and 120 becomes 100 in a 100-page document.
        pageNum = pageNum < 1 ? 1 : pageNum > mPagesMgr.getPageCount() ? mPagesMgr.getPageCount() : pageNum;
        setJumpState(pageNum, true);
        notifyJumpListeners(pageNum, false);
        notifyTempJumpListener(pageNum, false);
        // Mode 2 with no horizontal offset only scrolls to the page at offsetY. Other cases lay
        // the page out again, fitting height unless mode is 1, and scroll to its top only in mode
        // 0.
        if (mode == 2 && offsetX == 0f) {
            mPagesMgr.scrollToPage(offsetY, pageNum);
            return;
        }
        int fitHeight = mode == 1 ? 0 : 1;
        boolean isScrollToTop = mode == 0;
        mPagesMgr.setFirstPageLayout(pageNum, offsetX, offsetY, fitHeight, isScrollToTop, false);
    }

    private void jumpToRect(final PageJumpParams pageJumpParams) {
        int pageNum = pageJumpParams.getPageNum();
        RectF finelyRect = pageJumpParams.getRect();
        RectF containRect = pageJumpParams.getViewRect();
        // Minimum gap, in view pixels, kept between the target's left or top and the container's
        // edge after scrolling.
        final int scrollToTopMargin = 200;
        notifyJumpListeners(pageNum, false);
        notifyTempJumpListener(pageNum, false);
        setJumpState(pageNum, true);
        final PagesMgr pagesMgr = mPagesMgr;
        if (containRect == null || containRect.isEmpty()) {
            containRect = pagesMgr.getLayoutRect();
        }
        PageCache pageCache = pagesMgr.getPageCache(pageNum);
        if (pageCache != null) {
            // 跳转的页面已经被加载出来了
            if (!containRect.contains(pageCache.rect)) {
                // 该页面不完全包含在视图内
                // 计算目标区域在视图中的位置
                final float[] offset = new float[2];
                Matrix mapMatrix = new Matrix();
                // Builds the current page-to-view mapping with this page's offsets as the
                // translation, so the target rect lands in view coordinates.
                float[] values = pagesMgr.getMatrixValues();
                values[Matrix.MTRANS_X] = pageCache.offsetX;
                values[Matrix.MTRANS_Y] = pageCache.offsetY;
                mapMatrix.setValues(values);
                RectF finelyMapRect = new RectF();
                mapMatrix.mapRect(finelyMapRect, finelyRect);
                // If the mapped target already lies inside the container, both offsets stay 0 and
                // scrollBy gets (0,0).
                if (!containRect.contains(finelyMapRect)) {
                    // Centers the target first; if that leaves its left or top closer than 200 to
                    // the container edge, that axis instead puts the edge exactly 200 inside. E.g.
                    // with container 0..1000 and a 900-wide target at left 2000, the centering
                    // offset -1950 would put its left at 50, so the offset becomes 200-2000 =
                    // -1800.
                    offset[0] = containRect.centerX() - finelyMapRect.centerX();
                    offset[1] = containRect.centerY() - finelyMapRect.centerY();
                    RectF mapRect = new RectF();
                    mapMatrix.reset();
                    mapMatrix.postTranslate(offset[0], offset[1]);
                    mapMatrix.mapRect(mapRect, finelyMapRect);
                    if (mapRect.left < containRect.left + scrollToTopMargin) {
                        offset[0] = containRect.left + scrollToTopMargin - finelyMapRect.left;
                    }
                    if (mapRect.top < containRect.top + scrollToTopMargin) {
                        offset[1] = containRect.top + scrollToTopMargin - finelyMapRect.top;
                    }
                }
                pagesMgr.scrollBy(offset[0], offset[1]);
            }
            notifyTempJumpListener(pageNum, true);
            notifyJumpListeners(pageNum, true);
            setJumpState(0, false);
        } else {
            // 该页面尚未加载
            Matrix mapMatrix = new Matrix();
            // Only the current scale is applied, with no translation; mapRect rewrites the rect
            // held by the jump params in place.
            mapMatrix.postScale(pagesMgr.getMatrixValues()[Matrix.MSCALE_X], pagesMgr.getMatrixValues()[Matrix.MSCALE_Y]);
            mapMatrix.mapRect(finelyRect);
            // Lays out the target page so the scaled rect's center falls at the container center,
            // fitting height; the jump stays pending until the page refreshes.
            pagesMgr.setFirstPageLayout(pageNum, containRect.centerX() - finelyRect.centerX(), containRect.centerY() - finelyRect.centerY(), 1, false, false);
        }
    }

    private void jumpToDestination(final PageJumpParams jumpParams) {
        final PagesMgr pageMgr = mPagesMgr;
        PDFDestination dest = jumpParams.getDestination();
        if (isJumping()) {
            return;
        }
        int pageNum = dest
                .getPageNumber();
        // Destinations with zoom mode -1, or with a page outside 1..page count, are ignored
        // without any listener call.
        if (dest.getZoomMode() != -1 && pageNum >= 1 &&
                pageNum <= pageMgr.getPageCount()) {
            setJumpState(pageNum, true);
            pageMgr.goToDestination(dest);
        }
    }

    @Override
    public final boolean setTouchEnabled(final boolean enableFirstPage) {
        final PagesMgrBase pagesMgr = mPagesMgr;
        final LinkedList<PageCache> pageList = pagesMgr.getPageList();
        if (enableFirstPage) {
            final PageCache firstPage = pageList.getFirst();
            return firstPage.rect.top >= pagesMgr.getLayoutRect().top;
        } else {
            final PageCache beforeTailPage = pageList.getLast();
            return beforeTailPage.rect.bottom <= pagesMgr.getLayoutRect().bottom;
        }
    }

    /**
     * False until onPageRendered handles its first page.
     */
    private boolean isGetFirstPageInfo;

}
