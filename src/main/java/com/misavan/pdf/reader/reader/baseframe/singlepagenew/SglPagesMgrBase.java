/*
 * Provides the base of the single-page layout. It holds the layout rectangle, three page slots (0
 * previous, 1 current, 2 next), the current page number, the zoom ratio, the page count read from
 * DocumentMgr when the object is built, and a list of observers. loadPage builds a cache entry
 * from the page service's page size, marks the page as showing and hands it to the subclass's
 * placePage. clearPages unmarks the pages, empties every slot and sends onPagesReset. The
 * coordinate helpers map page space to view space by scaling with the page's scale and then
 * translating to its bitmapRect origin, and the hit and image lookups invert that mapping before
 * querying the PDF page.
 */
package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.util.PDFUtil;
import com.pelveno.tool.util.PDFENV;

import java.util.ArrayList;

/**
 * 单页布局管理的基类
 * 包括核心属性、服务、处理等相关辅助功能的实现
 *
 */
public abstract class SglPagesMgrBase extends IBaseLogic {

        /** 布局范围*/
        protected final RectF layoutRect = new RectF();
        /**
         * Events are sent in the order the observers were added. Duplicates are not filtered, so
         * an observer added twice receives each event twice.
         */
        private final ArrayList<ISglPagesObserver> pagesObservers = new ArrayList<ISglPagesObserver>();
        /** 当前左中右三页, 从左向右分别标为 0, 1, 2 */
        private final static int MAX_PAGE_COUNT = 3;
        /**
         * The array has a fixed length of three, and any entry may be null when that neighbour is
         * not loaded or does not exist.
         */
        protected final SglPageCache[] mPagesCache = new SglPageCache[MAX_PAGE_COUNT];
        /**
         * This matrix is shared by mapRectForPage and getBitmapVisibleRect, and each of them
         * resets it before use.
         */
        protected final Matrix matrix = new Matrix();
        /** 当前页码 */
        protected int mCurPageNum;
        /** 当前缩放比 */
        protected float mCurScaleRelative = 1;
        /** 文档总页数 */
        protected final int mPageCount = DocumentMgr.getInstance().getPageCount();
        /** 滚动中 / 缩放中, set between the start and stop notifications */
        private boolean mIsScrolling;
        private boolean mIsZooming;

        static {
            // 访问PDFUtil以触发其静态初始化
            int initFlag = PDFUtil.NONE;
        }

        /**
         * layoutRect starts as the full display. It is later overwritten by onPageRectChanged or
         * updateViewRect.
         */
        public SglPagesMgrBase() {
            // The initial layout is the full display in display pixels.
            layoutRect.set(0, 0, PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
        }

        @Override
        public final int getDrawWinType() {
            return 1;
        }

        /**
         * 页面渲染窗口矩形区域发生变化
         */
        @Override
        public final void onPageRectChanged(RectF windowRectF) {
            // Unlike updateViewRect, this only copies the rect. No relayout or centering
            // follows.
            layoutRect.set(windowRectF);
        }

        /**
         * 回收资源
         */
        @Override
        public final void dispose() {
        super.dispose();
        // Observers are removed before clearPages, so no onPagesReset is sent during disposal, but
        // the loaded pages are still marked as not showing.
        pagesObservers.clear();
        clearPages();
    }

        /**
         * 获取当前页模式所在的的别名
         * @return
         */
        public final SglPageCache getCurrentPageCache() {
            // This is null before any load and after clearPages.
            return mPagesCache[1];
        }

        /**
         * 获取下一页模式所在的别名
         * @return
         */
        public final SglPageCache getNextPageCache() {
            return mPagesCache[2];
        }

        /**
         * 获取前一页模式所在的别名
         * @return
         */
        public final SglPageCache getPrevPageCache() {
            return mPagesCache[0];
        }

        /**
         * 获取页面缓存
         * @return 页面缓存列表
         */
        public final SglPageCache[] getPageCaches() {
            // The live array is returned, not a copy, so writes through it change the slots
            // directly.
            return mPagesCache;
        }

        /**
         * 根据页码获取对应缓存
         * @param pageNum 页码
         * @return 对应的页面缓存
         */
        public final SglPageCache getCacheByPage(int pageNum) {
            // Slots are searched in order 0, 1, 2. The result is null when the page is not in the
            // window.
            for (SglPageCache pgCache : mPagesCache) {
                if (pgCache != null && pgCache.pageNum == pageNum) {
                    return pgCache;
                }
            }
            return null;
        }

        /**
         * 重置页面缓存
         * 多用于页面布局及显示发生变化的场景
         * 包括：更换显示布局方式、设置当前页等跳转场景
         */
        public final void clearPages() {

            // Each loaded page is marked not showing in the page service before its slot is
            // dropped. setPageShowing skips empty slots.
            setPageShowing(mPagesCache[0], false);
            setPageShowing(mPagesCache[1], false);
            setPageShowing(mPagesCache[2], false);

            mPagesCache[0] = mPagesCache[1] = mPagesCache[2] = null;

            // 通知界面页面发生了变化
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                // Observers are notified only after all slots are null, so they see an empty
                // window.
                pagesObserver.onPagesReset();
            }
        }

        /**
         * 设置显示状态，此操作会影响文档绘制显示状态
         * @param pg 页面
         * @param bShowing
         */
        public static void setPageShowing(SglPageCache pg, boolean bShowing) {
            // Both a null entry and a page the service does not have are ignored.
            if (pg != null) {
                int pgNum = pg.pageNum;
                PDFPage pageImpl = PDFPageService.getInstance().getPage(pgNum);
                if (pageImpl != null) {
                    pageImpl.setShowing(bShowing);
                }
            }
        }

        /**
         * 加载页面
         * @param pageNum
         * @return 页面缓存，页码越界时为null
         */
        public final SglPageCache loadPage(int pageNum) {
            // An out-of-range number leaves the slots untouched. With a page count of 0, every
            // number is rejected.
            if (pageNum < 1 || pageNum > mPageCount) {
                return null;
            }

            SglPageCache cache = new SglPageCache();
            cache.pageViewRect = new RectF();
            cache.bitmapRect = new RectF();
            cache.pageNum = pageNum;

            // 从PDF获取页的信息
            float pageWidth = PDFPageService.getInstance().getPageWidth(cache.pageNum);
            float pageHeight = PDFPageService.getInstance().getPageHeight(cache.pageNum);

            cache.pageWidth = pageWidth;
            cache.pageHeight = pageHeight;

            // The page is marked showing before placePage, which may notify observers about it.
            setPageShowing(cache, true);

            // 摆放页面
            placePage(cache);
            // The entry is returned even when placePage did not store it in a slot.
            return cache;
        }

        public abstract void placePage(SglPageCache page);

        /**
         * 加载相邻面
         *
         * 注意：只保持最多3页的缓存策略
         */
        public final void preloadPages() {
            // At most one page is loaded per call, checking the current, next and previous pages
            // in that order. For example, on page 3 of 10 with all slots empty, successive calls
            // load 3, then 4, then 2.
            if (mPagesCache[1] == null) {// 左、中、右页都没加载，加载当前页
                loadPage(mCurPageNum);
            } else if ((mPagesCache[2] == null)
                    && (mCurPageNum + 1 <= mPageCount)) {// 加载相邻页，先给后一页机会
                loadPage(mCurPageNum + 1);
            } else if ((mPagesCache[0] == null) && (mCurPageNum - 1 >= 1)) {
                loadPage(mCurPageNum - 1);
            }

        }

        /**
         * 映射页码矩形区域到相邻页面
         *
         * @param drawRect : 当前绘图窗口
         * @param pageNum : 目标相邻页面
         * @return 转换后的坐标
         */
        public final RectF mapRectForPage(RectF drawRect, int pageNum) {
            SglPageCache cache = null;

            // 从当前页面或者相邻页面找到一个page
            loop:
            {
                // The labelled break leaves the search at the first matching slot.
                for (SglPageCache cachef : mPagesCache) {
                    if (cachef != null
                            && cachef.pageNum == pageNum) {
                        cache = cachef;
                        break loop;
                    }
                }
            }
            if (cache == null) {
                return null;
            }

            // 计算page数据
            matrix.reset();
            // Page-space coordinates are scaled by the page scale, then shifted to the bitmap
            // origin. With scale 2 and bitmapRect at (100, 50), the rect (10, 10, 20, 20) maps to
            // (120, 70, 140, 90).
            float scaleRatio = cache.scale;
            matrix.postScale(scaleRatio, scaleRatio);
            matrix.postTranslate(cache.bitmapRect.left, cache.bitmapRect.top);

            RectF pageRectF = new RectF();
            matrix.mapRect(pageRectF, drawRect);

            return pageRectF;
        }

        /**
         * 根据页面矩形区域获取当前界面中的实际矩形
         *
         */
        public final RectF getBitmapVisibleRect(SglPageCache cache, RectF eventRect) {
            if (cache == null) {
                return null;
            }

            matrix.reset();
            matrix.postScale(cache.scale, cache.scale);
            matrix.postTranslate(cache.bitmapRect.left, cache.bitmapRect.top);
            RectF pageRife = new RectF();
            matrix.mapRect(pageRife, eventRect);
            // intersect clips pageRife to the bitmap area in place and returns false when they do
            // not overlap, which gives null.
            if (pageRife.intersect(cache.bitmapRect)) {
                return pageRife;
            }
            return null;
        }

        //
        // 监听器
        //

        /**
         * 添加界面状态更新监听器
         * @param pagesObserver 监听器
         */
        public final void addObserver(ISglPagesObserver pagesObserver) {
            pagesObservers.add(pagesObserver);
        }

        /**
         * 移除界面状态更新监听器
         * @param pagesObserver 监听器
         */
        public final void removeObserver(ISglPagesObserver pagesObserver) {
            pagesObservers.remove(pagesObserver);
        }

        /**
         * 通知当前页面发生变化
         * @param page 当前页面的基本信息，包括页码的显示坐标等
         */
        public final void notifyPageChanged(SglPageCache page, int pageIndex) {
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                // Index 1 means the current page and 0 the previous page; any other value,
                // including 2, is reported as the next page.
                if (pageIndex == 1) {
                    pagesObserver.onCurrentPageChanged(page);
                } else if (pageIndex == 0) {
                    pagesObserver.onPrevPageChanged(page);
                } else {
                    pagesObserver.onNextPageChanged(page);
                }
            }
        }

        /**
         * 页面缩放后调用此
         *
         */
        public final void notifyScaled(float scaleX, float scaleY, float px, float py) {
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onZoom(scaleX, scaleY, px, py);
            }
        }

        public final void notifyScrolled(float dx, float dy) {
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onScrolled(dx, dy);
            }
        }

        public final void notifyStartScroll() {
            // The flag is set before the observers run, so isScrolling is already true inside
            // onStartScroll.
            mIsScrolling = true;
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onStartScroll();
            }
        }

        public final void notifyStopScroll() {
            // The flag is cleared first, so isScrolling reads false inside onStopScroll.
            mIsScrolling = false;
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onStopScroll();
            }
        }

        public final void notifyStartZoom() {
            // The zoom flag follows the same order as the scroll flag: it is set before
            // onStartZoom and cleared before onStopZoom.
            mIsZooming = true;
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onStartZoom();
            }
        }

        public final void notifyStopZoom() {
            mIsZooming = false;
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onStopZoom();
            }
        }


        public final boolean isScrolling() {
            return mIsScrolling;
        }

        public final boolean isZooming() {
            return mIsZooming;
        }

        /** 缩放前先补齐相邻页，使其随当前页一起缩放 */
        public final void prepareScale() {
            // preloadPages loads one missing page itself. In SglPagesMgr each placed page triggers
            // preloadPages again, so every missing neighbour in range is filled before scaling.
            preloadPages();
        }

        /** 翻到下一页前: 观察者移动各自的槽位 */
        public final void onBeforeShowNext() {
            // This only notifies the observers. The slots in this class are not shifted here.
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onPagesMovedNext();
            }
        }

        /** 翻到上一页前 */
        public final void onBeforeShowPrev() {
            for (ISglPagesObserver pagesObserver : pagesObservers) {
                pagesObserver.onPagesMovedPrevious();
            }
        }

        /** 翻页后: 当前页已换 */
        public final void onAfterShowNext() {
            // This reports whatever slot 1 now holds, which may be null.
            notifyPageChanged(mPagesCache[1], 1);
        }

        public final void onAfterShowPrev() {
            notifyPageChanged(mPagesCache[1], 1);
        }

        /** 点是否落在当前页上 */
        public final boolean isPointOnPage(float x, float y) {
            SglPageCache pageCache = getCurrentPageCache();
            // This is false when no current page is loaded.
            return pageCache != null && pageCache.bitmapRect.contains(x, y);
        }

        /** 获得layoutRect */
        public final RectF getLayoutRect() {
            // The live field is returned, so changing it alters the layout without any relayout or
            // centering.
            return layoutRect;
        }

        /**
         * 获取当前缩放比例
         * @return 缩放比例：原始大小 = 1
         */
        public final float getZoom() {
            return mCurScaleRelative;
        }

        /**
         * 将指定页的视图坐标转换为页面坐标
         * @return 页面坐标 {x, y}
         */
        public static float[] toPageCoords(SglPageCache pageCache,
                                           float viewX, float viewY) {
            RectF bitmapRect = pageCache.bitmapRect;
            // This inverts the page-to-view mapping by subtracting the bitmap origin and dividing
            // by the scale. With scale 2 and left 100, viewX 120 gives pageX 10. A scale of 0
            // gives infinite or NaN results.
            float pageX = (viewX - bitmapRect.left) / pageCache.scale;
            float pageY = (viewY - bitmapRect.top) / pageCache.scale;

            return new float[]{pageX, pageY};
        }

        /**
         * RectF 转为实际的页面RectF
         * @param rectF
         *            视图坐标下的矩形
         */
        public static RectF toPageRect(SglPageCache pagecache, RectF rectF) {
            Matrix pageTrans = new Matrix();
            pageTrans.postScale(pagecache.scale, pagecache.scale);
            pageTrans.postTranslate(pagecache.bitmapRect.left,
                    pagecache.bitmapRect.top);

            Matrix pageInvert = new Matrix();
            // Inversion fails when the scale is 0, and the method then returns an empty rect
            // rather than null.
            boolean inverted = pageTrans.invert(pageInvert);

            RectF pageRect = new RectF();

            if (inverted) {
                pageInvert.mapRect(pageRect, rectF);
            }

            return pageRect;
        }

        /**
         * 检测当前页面的超链接
         * @return 命中结果，页面不可见、不在页面区域或页面不存在时为null
         */
        public final PDFPage.HitResult hitTest(float x, float y) {
            SglPageCache pagecache = getCurrentPageCache();
            if (pagecache == null) { // 页面不可见
                return null;
            }

            RectF rectF = pagecache.bitmapRect;
            // Points outside the drawn bitmap are rejected before any conversion or page lookup.
            if (!rectF.contains(x, y)) { // 不在页面区域
                return null;
            }

            float[] coords = toPageCoords(pagecache, x, y);
            PDFPage pdfPage = PDFPageService.getInstance().getPage(pagecache.pageNum);
            if (pdfPage == null) {
                return null;
            }
            // The page is queried in page coordinates, produced by toPageCoords.
            return pdfPage.hitTest(false, coords[0], coords[1], PDFPage.HIT_NO_NOTE);
        }

        /**
         * 获取当前页面图片,如果有的话
         *
         * @return 是否找到图片
         */
        public final boolean getCurrentImage(float x, float y, RectF paramPDFRectI) {
            // Unlike hitTest there is no bounds check. Points outside the bitmap are still
            // converted and passed on.
            SglPageCache pageCache = getCurrentPageCache();
            if (pageCache == null) { // 页面不可见
                return false;
            }
            float[] coords = toPageCoords(pageCache, x, y);
            // This returns false when the page service has no page for this number.
            PDFPage pdfPage = PDFPageService.getInstance().getPage(pageCache.pageNum);
            if (pdfPage == null) {
                return false;
            }
            return pdfPage.getImage(coords[0], coords[1], paramPDFRectI);
        }
}
