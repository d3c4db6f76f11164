/*
 * Keeps a sorted window of loaded pages around the visible draw-window area of a scrolling PDF
 * view, and maps coordinates between view space and page space. updatePages trims pages that have
 * scrolled out and loads neighbours through loadPage, whose subclass hook onPageCreated must place
 * and add each page for the loop to advance. addPage and clearPages keep each PDFPage's showing
 * flag in step with list membership and tell registered observers. One shared matrixValues array
 * carries the scale set by setScale and, during each mapping call, the translation of the page
 * being mapped. layoutRect, taken from the draw window or else the display, is the viewport that
 * visibility tests compare page rects against.
 */
package com.misavan.pdf.reader.reader.baseframe.page;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.util.PDFUtil;
import com.pelveno.tool.util.PDFENV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Page Management
 */
@SuppressWarnings("rawtypes")
public abstract class PagesMgrBase extends IBaseLogic {
    public static final int DEFAULT_FLAG = 0;

    static {
        int flag = PDFUtil.NONE;
    }

    /**
     * Reused result of getBoundsOfPages; callers get the same object each time, so the next call
     * overwrites it.
     */
    protected final RectF tmpRect = new RectF();
    protected final RectF layoutRect = new RectF();
    protected final RectF lastLayoutRect = new RectF();
    protected final int PAGES_GAP = 5;
    /**
     * Loaded pages, kept in ascending pageNum order by addPage; updatePages keeps about one
     * off-screen page beyond each edge of the viewport.
     */
    protected final LinkedList<PageCache> pageList = new LinkedList<>();
    /**
     * Row-major 3x3 affine values in android.graphics.Matrix order: indexes 0 and 4 hold the
     * scale, 2 and 5 the translation. It starts as identity. The mapping methods write a page's
     * offsetX/offsetY into 2 and 5 before each use, so those slots hold the offsets of the last
     * mapped page.
     */
    protected final float[] matrixValues = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
    protected final Matrix matrix = new Matrix();
    protected final int pageCount;
    protected boolean isLayouted = true;
    protected float maxPageWidth = -1f;
    protected float maxPageHeight = -1f;
    private final ArrayList<IPagesObserver> pagelistObservers = new ArrayList<>();
    protected boolean isFirstLoadPage = false;
    /**
     * 1-based page that updatePages loads first when the list is empty.
     */
    protected int firstPageNum = 1;
    /**
     * With the default min and max of 1, setScale applies no clamping; the limits only take effect
     * when they differ and neither is 1.
     */
    protected float minScale = 1;
    protected float maxScale = 1;
    protected float normalScale = 1;
    private boolean isFirstLoadPageforTest = true;

    {
        // Runs before the constructor body; pageCount is read once and stays fixed for the
        // manager's life. The window rect is copied, so later draw-window changes arrive only
        // through onPageRectChanged.
        pageCount = DocumentMgr.getInstance().getPageCount();
        layoutRect.set(DrawWindow.getInstance().getDrawWindowRect());
        // Fall back to the display size while the draw window has no size yet
        if (layoutRect.isEmpty()) {
            // isLayouted stays false until onPageRectChanged supplies a window rect.
            isLayouted = false;
            layoutRect.set(0, 0, PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
        }
    }

    public PagesMgrBase() {
    }

    /**
     * @return the lastLayoutRect
     */
    public final RectF getLastLayoutRect() {
        return lastLayoutRect;
    }

    /**
     * Get the scale of page list.
     */
    public final float getScale() {
        // setScale writes X and Y together, so the X entry stands for both.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * @return the layoutRect
     */
    public final RectF getLayoutRect() {
        return layoutRect;
    }

    public final float getMinScale() {
        return minScale;
    }

    /**
     * Union rects of all pages. Return the scrollable max bounding rect.
     * The horizontal bounds depend on allPages/visibility, the vertical bounds cover all loaded pages.
     *
     * @param allPages : true -- union all pages, false -- union visible pages.
     */
    public final RectF getBoundsOfPages(boolean allPages) {
        RectF result;
        float left = 0.0f, top = 0.0f, right = 0.0f, bottom = 0.0f;
        boolean isXSet = false;
        boolean isYSet = false;
        // Separate set flags let the first qualifying page seed each axis. With allPages false, X
        // comes only from visible pages, while Y always spans every loaded page. Example: pages
        // spanning 0..800 and 805..1605 with a viewport of 900..1700 take X from the second page
        // only, and Y becomes 0..1605. An empty list, or no visible page for X, leaves those
        // bounds at 0.
        ListIterator it = pageList.listIterator();
        while (it.hasNext()) {
            RectF pageRect = ((PageCache) it.next()).rect;
            if ((allPages || isVisible(pageRect))) {
                if (isXSet) {
                    if (pageRect.left < left) {
                        left = pageRect.left;
                    }
                    if (pageRect.right > right) {
                        right = pageRect.right;
                    }
                } else {
                    left = pageRect.left;
                    right = pageRect.right;
                    isXSet = true;
                }
            }

            if (isYSet) {
                if (pageRect.top < top) {
                    top = pageRect.top;
                }
                if (pageRect.bottom > bottom) {
                    bottom = pageRect.bottom;
                }
            } else {
                top = pageRect.top;
                bottom = pageRect.bottom;
                isYSet = true;
            }
        }

        result = tmpRect;
        result.set(left, top, right, bottom);
        return result;
    }

    public final PageCache getPageAt(float x, float y) {
        // Linear scan in list order; the first page whose rect contains the point wins, and null
        // means the point is in a gap or off every page. RectF.contains includes the left and top
        // edges but not the right and bottom.
        for (int i = 0; i < pageList.size(); i++) {
            PageCache pg = pageList.get(i);
            if (pg.rect.contains(x, y)) {
                return pg;
            }
        }
        return null;
    }

    public final int getPageCount() {
        return pageCount;
    }

    /**
     * Return current first visible page, the last page when none is visible, or null when no page is loaded.
     */
    public final PageCache getFirstVisiblePage() {
        PageCache page = null;
        for (int i = 0; i < pageList.size(); i++) {
            // page keeps the last examined entry, so with no visible page the loop ends on the
            // list's last page.
            page = pageList.get(i);
            if (isVisible(page.rect)) {
                break;
            }
        }
        return page;
    }

    public final LinkedList<PageCache> getPageList() {
        return pageList;
    }

    /**
     * Get point's coordinate in a page.
     *
     * @return page point
     */
    public final float[] toPageCoords(PageCache pg, float x, float y) {
        // The x,y coords in the page
        float pageX = (x - pg.rect.left) / matrixValues[0];
        // Divides the offset from the page's top-left by the X and Y scales; e.g. rect.left 100, x
        // 300 and scale 2 give pageX 100. A scale of 0 is not guarded, and the result is not
        // clipped to the page.
        float pageY = (y - pg.rect.top) / matrixValues[4];
        return new float[]{pageX, pageY};
    }

    /**
     * Inverse of mapRectToView: builds scale plus this page's offsets, inverts it and maps a view
     * rect into page units. Example: scale 2, offsetX 10 and view left 50 give page left 20. If
     * the matrix cannot be inverted, as with scale 0, the result stays an empty rect. Also writes
     * the page offsets into the shared matrixValues.
     */
    public final RectF mapRectToPage(RectF rect, PageCache pg) {
        RectF result = new RectF();
        Matrix matrix = new Matrix();
        matrixValues[2] = pg.offsetX;
        matrixValues[5] = pg.offsetY;
        matrix.setValues(matrixValues);
        Matrix imatrix = new Matrix();
        boolean invertible = matrix.invert(imatrix);
        if (invertible) {
            imatrix.mapRect(result, rect);
        }
        return result;
    }

    /**
     * Get Point coordinate on the specify page.
     *
     * @param pageNum [1..Any]
     */
    public final PointF mapPointOnPage(int pageNum, PointF pt) {
        PageCache pageCache = getPageCache(pageNum);
        if (pageCache == null) {

            return null;
        }
        Matrix m = new Matrix();
        matrixValues[2] = pageCache.offsetX;
        matrixValues[5] = pageCache.offsetY;
        m.setValues(matrixValues);
        PointF result = new PointF(pt.x, pt.y);
        float[] ptValues = {result.x, result.y};
        // Forward map from page to view, x * scale + offsetX; e.g. page x 20 with scale 2 and
        // offsetX 10 gives 50.
        m.mapPoints(ptValues);
        result.x = ptValues[0];
        result.y = ptValues[1];

        return result;
    }

    /**
     * A rect of the page (page units) in view coordinates, whole even where it leaves the page;
     * null when the page is not laid out.
     *
     * @param pageNum [1..Any]
     */
    public final RectF mapRectToView(RectF rect, int pageNum) {
        PageCache pageCache = getPageCache(pageNum);
        if (pageCache == null) {
            return null;
        }
        Matrix m = new Matrix();
        matrixValues[2] = pageCache.offsetX;
        matrixValues[5] = pageCache.offsetY;
        m.setValues(matrixValues);
        RectF result = new RectF();
        m.mapRect(result, rect);
        return result;
    }

    /**
     * Get Rect coordinate on the specify page.
     *
     * @param pageNum [1..Any]
     */
    public final RectF mapRectOnPage(RectF rect, int pageNum) {
        RectF result = mapRectToView(rect, pageNum);
        if (result == null) {

            return null;
        }
        PageCache pageCache = getPageCache(pageNum);
        // intersect clips result in place to the page's view rect and returns false when they do
        // not overlap. getPageCache cannot be null here because mapRectToView already found the
        // page.
        if (!result.intersect(pageCache.rect)) {
            return null;
        }
        return result;
    }

    /**
     * Get Rect coordinate on the specify page. Unclipped
     *
     * @param pageNum [1..Any]
     */
    public final RectF mapRectOnPageUnclipped(RectF rect, int pageNum) {
        // Same mapping as mapRectToView, with no clipping to the page.
        PageCache pageCache = getPageCache(pageNum);
        if (pageCache == null) {
            return null;
        }
        Matrix m = new Matrix();
        matrixValues[2] = pageCache.offsetX;
        matrixValues[5] = pageCache.offsetY;
        m.setValues(matrixValues);
        RectF result = new RectF();
        m.mapRect(result, rect);

        return result;
    }

    public final ArrayList getVisiblePages() {
        ArrayList<PageCache> visiblePages = new ArrayList<>();
        // Walks page numbers rather than the list, so each step is a linear getPageCache and
        // unloaded pages are skipped. Ascending order lets the loop stop at the first page
        // starting below the viewport. The test uses >, so a page whose top equals
        // layoutRect.bottom is still added.
        for (int i = 1; i <= pageCount; i++) {
            PageCache pCache = getPageCache(i);
            if (pCache == null) {
                continue;
            }
            // Discards invisible pages when ascending
            if (pCache.rect.bottom <= layoutRect.top) {
                continue;
            } else if (pCache.rect.top > layoutRect.bottom) {// discards invisible pages when descending:
                break;
            }
            visiblePages.add(pCache);
        }

        return visiblePages;
    }

    // If scale value is out of range, will be brought into the range.
    public final void setScale(float scale) {
        // There is no limit mode when the limits are equal or one of them is 1.
        if (!((maxScale == minScale) || (maxScale == 1) || (minScale == 1))) {
            // Example: min 0.5 and max 3 clamp 4 to 3 and 0.2 to 0.5; with min 1, the value 4
            // passes through unchanged.
            if (scale > maxScale) {
                scale = maxScale;
            } else if (scale < minScale) {
                scale = minScale;
            }
        }
        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = scale;
    }

    /**
     * The specify area is visible?
     */
    public final boolean isVisible(RectF rect) {
        // Only vertical overlap counts; horizontal position is ignored. Strict comparisons make a
        // rect that just touches the top or bottom edge count as not visible.
        return (rect.bottom > layoutRect.top && rect.top < layoutRect.bottom);
    }

    public final PageCache loadPage(int pageNum) {
        // The new page is sized in page units at the origin; nothing here adds it to pageList or
        // places it in view space, yet updatePages reads the list right after this call.
        PageCache pageCache = new PageCache();
        RectF rect = new RectF();
        pageCache.rect = rect;
        pageCache.pageNum = pageNum;
        float pageWidth = PDFPageService.getInstance().getPageWidth(pageCache.pageNum);
        float pageHeight = PDFPageService.getInstance().getPageHeight(pageCache.pageNum);
        pageCache.pageWidth = pageWidth;
        pageCache.pageHeight = pageHeight;
        pageCache.width = pageWidth;
        pageCache.height = pageHeight;
        rect.set(0, 0, pageWidth, pageHeight);
        if (isFirstLoadPageforTest) {
            isFirstLoadPageforTest = false;
        }
        // Hook subClass.
        onPageCreated(pageCache);

        return pageCache;
    }

    /**
     * Subclass hook called at the end of loadPage with the new page.
     */
    public abstract void onPageCreated(PageCache page);

    public final void notifyPageChanged(PageCache page, boolean onVisible) {
        // Calls onPageShown when onVisible is true and onPageHidden when it is false, on each
        // observer in registration order. A callback that adds or removes observers makes the
        // for-each iterator throw ConcurrentModificationException.
        for (IPagesObserver obs : pagelistObservers) {
            if (onVisible) {
                obs.onPageShown(page);
            } else {
                obs.onPageHidden(page);
            }
        }
    }

    public final void notifyRectChanged(float left, float top, float right, float bottom) {
        for (IPagesObserver obs : pagelistObservers) {
            obs.onVisibleRectChanged(left, top, right, bottom);
        }
    }

    public final void notifyOffsetChanged(final float dx, final float dy) {
        for (IPagesObserver obs : pagelistObservers) {
            obs.onScrolled(dx, dy);
        }
    }

    public final void updatePages() {
        // Each pass trims pages at both ends, then loads one neighbour, until no more are needed.
        while (true) {
            // show a center page
            if (pageList.size() <= 0 || isFirstLoadPage) {
                // An empty list is seeded with firstPageNum; the branch also runs on any pass
                // while isFirstLoadPage is true, and it sets that flag.
                if (!isFirstLoadPage) {
                    isFirstLoadPage = true;
                }
                loadPage(firstPageNum);
            }

            // discards invisible pages when ascending, no limits: firstListNode.next.rect.bottom  <= layoutRect.top
            while (pageList.size() > 3 && pageList.get(1).rect.bottom <= layoutRect.top) {
                // The head goes only while the second page is also above the viewport, so one
                // off-screen page stays above and at least three pages remain. Example: pages 1..6
                // with 1..3 above the view remove 1 and 2, leaving 3..6.
                PageCache page = pageList.getFirst();
                PDFPage statusPage = PDFPageService.getInstance().getPage(page.pageNum);
                if (statusPage != null) {
                    statusPage.setShowing(false);
                }
                pageList.remove(page);
                // Notify page isn't in visible-range.
                notifyPageChanged(page, false);
            }

            // discards invisible pages when descending, no limits: pageList.get(pageList.size()-2).rect.top  >= layoutRect.bottom
            while (pageList.size() > 3 && pageList.get(pageList.size() - 2).rect.top >= layoutRect.bottom) {
                // Mirror of the head trim: the tail goes only while the second-to-last page starts
                // at or below the viewport's bottom, keeping one page below.
                PageCache page = pageList.getLast();
                PDFPage statusPage = PDFPageService.getInstance().getPage(page.pageNum);
                if (statusPage != null) {
                    statusPage.setShowing(false);
                }
                pageList.remove(page);
                // Notify page isn't in visible-range.
                notifyPageChanged(page, false);
            }
            PageCache topPage = pageList.getFirst();
            PageCache bootomPage = pageList.getLast();
            RectF topRect = topPage.rect;
            int pageNum;
            // Growth prefers the bottom: the next page loads while the last page starts above the
            // viewport's bottom, else the previous page loads while the first page ends below its
            // top. The loop stops once both ends reach past the viewport or hit page 1 and
            // pageCount, so onPageCreated has to give new pages their view rects for these tests
            // to change.
            if (bootomPage.rect.top < layoutRect.bottom && bootomPage.pageNum < pageCount) {
                pageNum = bootomPage.pageNum + 1;
                loadPage(pageNum);
            } else if (topRect.bottom > layoutRect.top && topPage.pageNum > 1) {
                pageNum = topPage.pageNum - 1;
                loadPage(pageNum);
            } else {
                break; // finish!
            }
        }
    }

    // Call when DrawWin's rect changed.
    @Override
    public final void onPageRectChanged(RectF winRect) {
        // Marks the layout as set and copies the new window rect; the page list is not updated
        // here.
        isLayouted = true;
        layoutRect.set(winRect);
    }

    @Override
    public final int getDrawWinType() {
        return 1;
    }

    @Override
    public final void dispose() {
        // Observers are cleared before clearPages, so the hidden notifications it sends reach no
        // observer.
        super.dispose();

        // get rid of observers
        pagelistObservers.clear();
        clearPages();
    }

    public final void addPage(PageCache page) {
        // Set PDFPage is showing.
        PDFPage statusPage = PDFPageService.getInstance().getPage(page.pageNum);
        // Marks the page's PDFPage as showing when the service has one; clearPages and the
        // updatePages trims reset the flag.
        if (statusPage != null) {
            statusPage.setShowing(true);
        }

        // Insert page in order.
        boolean inserted = false;
        // Inserts before the first page with a larger number, keeping ascending order; e.g. adding
        // 4 to 3,5 puts it at index 1. An equal pageNum is not rejected and lands after the
        // existing one.
        for (int i = 0; i < pageList.size(); i++) {
            PageCache pg = pageList.get(i);
            if (pg.pageNum > page.pageNum) {
                pageList.add(i, page);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            // Doesn't find, add to tail.
            pageList.addLast(page);
        }

        // Notify page is in visible-range.
        notifyPageChanged(page, true);
    }

    public final void addObserver(IPagesObserver obs) {
        // Duplicates are allowed and are notified twice; removeObserver drops only the first
        // occurrence.
        pagelistObservers.add(obs);
    }

    public final void clearPages() {
        // The iterator's remove drops entries mid-walk; each page is marked not showing and
        // reported hidden.
        Iterator<PageCache> itor = pageList.iterator();
        while (itor.hasNext()) {
            PageCache page = itor.next();
            PDFPage statusPage = PDFPageService.getInstance().getPage(page.pageNum);
            if (statusPage != null) {
                statusPage.setShowing(false);
            }
            itor.remove();

            notifyPageChanged(page, false);
        }
    }

    public final void removeObserver(IPagesObserver obs) {
        pagelistObservers.remove(obs);
    }

    /**
     * @param pageNum : [1..PageCount]
     */
    public final PageCache getPageCache(int pageNum) {
        // Linear search over loaded pages only; null for a page outside the current window, which
        // the pageNum-based mapping methods pass on as null.
        for (int i = 0; i < pageList.size(); i++) {
            PageCache page = pageList.get(i);
            if (page.pageNum == pageNum) {
                return page;
            }
        }
        return null;
    }

    public final float[] getMatrixValues() {
        // Returns the live array, not a copy, so writes by callers change the scale and offsets
        // used here.
        return matrixValues;
    }

    public final float getNormalScale() {
        return normalScale;
    }
}
