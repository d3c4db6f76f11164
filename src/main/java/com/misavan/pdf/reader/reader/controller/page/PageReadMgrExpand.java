/*
 * A thin front over the PagesMgr taken from a PDFRenderViewLogic: it exposes scales, document
 * bounds, page lookup by view point and view-to-page coordinate conversion. It also finds and
 * saves images through PDFPageService. After release the manager is null; only getPageRect checks
 * for that, and the other methods that use it throw NullPointerException.
 */
package com.misavan.pdf.reader.reader.controller.page;

import android.graphics.PointF;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

public final class PageReadMgrExpand {

    public PageReadMgrExpand(final PDFRenderViewLogic baseMgr) {
        // The base logic must be a PagesMgr, otherwise this cast throws ClassCastException.
        mPagesMgr = (PagesMgr) baseMgr.getBaseLogic();
    }
    private PagesMgr mPagesMgr;

    public final void release() {
        mPagesMgr = null;
    }

    public final float getMinScale() {
        return mPagesMgr.getScale();
    }

    /** The scale at which pages fit the view's width. */
    public final float getFitScale() {
        return mPagesMgr.getMinScale();
    }

    /** The pages' bounds, where a zoom is kept centred. */
    public final RectF getFitRect() {
        // Returns exactly what getDocumentRect returns.
        return getDocumentRect();
    }

    public final float getMaxScale() {
        return mPagesMgr.getNormalScale();
    }

    /**
     * Gets the image rect at the given view point
     *
     * @param viewX     view坐标
     * @param viewY     view坐标
     * @param outBitmap 输出的图片区域
     * @return 是否找到图片
     */
    public final boolean getPageImage(final float viewX, final float viewY, final RectF outBitmap) {
        final PagesMgrBase pageMgr = mPagesMgr;
        final PageCache page = pageMgr.getPageAt(viewX, viewY);
        if (page != null) {
            final float[] point = pageMgr.toPageCoords(page, viewX, viewY);
            final PDFPage pdfPage = PDFPageService.getInstance().getPage(page.pageNum);
            // False when no page lies under the point, PDFPageService cannot supply it, or
            // getImage reports no image there.
            return pdfPage != null && pdfPage.getImage(point[0], point[1], outBitmap);
        }
        return false;
    }

    /**
     * 获取文档大小
     */
    public final RectF getDocumentRect() {
        final PagesMgrBase pageMgr = mPagesMgr;
        // Differs from getDocumentRectWithMargin only in passing false instead of true.
        return pageMgr.getBoundsOfPages(false);
    }

    /**
     * 获取文档大小
     */
    public final RectF getDocumentRectWithMargin() {
        final PagesMgrBase pageMgr = mPagesMgr;
        return pageMgr.getBoundsOfPages(true);
    }

    /**
     * 通过View坐标系中坐标查找PageCache对象
     *
     * @param viewX view坐标
     * @param viewY view坐标
     * @return 所在的PageCache
     */
    public final PageCache getPageCacheAt(final float viewX, final float viewY) {
        final PagesMgrBase pageMgr = mPagesMgr;
        return pageMgr.getPageAt(viewX, viewY);
    }

    public final PageCache getPageCache(int pageNum) {
        return mPagesMgr.getPageCache(pageNum);
    }

    /**
     * 通过 pageNum 获取该 page 的rect
     */
    public final RectF getPageRect(final int pageIndex) {
        PagesMgr pagesMgr = mPagesMgr;
        if (pagesMgr == null || pagesMgr.getPageList() == null) {
            return null;
        }
        PageCache page = pagesMgr.getPageCache(pageIndex);
        if (page != null) {
            // Returns the cached page's own rect object, so changing it changes the cache entry.
            return page.rect;
        }
        return null;
    }

    /**
     * 将View点坐标转换为page 坐标
     *
     * @return 1真实坐标x,2真实坐标y
     */
    public final float[] getPagePoint(final PageCache page, final float viewX, final float viewY) {
        return mPagesMgr.toPageCoords(page, viewX, viewY);
    }

    /**
     * 将View坐标转换为page 坐标
     */
    public final PointF getPointOnPage(final int pageNum, final PointF pagePoint) {
        return mPagesMgr.mapPointOnPage(pageNum, pagePoint);
    }

    public final boolean savePageImage(final int pageNum, final float[] pagePoint,
                                       final String path) {
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        // pagePoint must hold at least two values, x then y in page coordinates; false when the
        // page is unavailable or saveImage returns false.
        return page != null && page.saveImage(pagePoint[0], pagePoint[1], path);
    }

}
