package com.misavan.pdf.reader.reader.baseframe.page;


import android.graphics.RectF;

import com.misavan.pdf.reader.reader.controller.scroll.animation.AnimationExecutor;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.shared.pagecache.PDFPageService;

import java.util.ListIterator;

/**
 * the basic logic of reader page
 */

public final class PagesMgr extends PagesMgrBase {
    private int offsetType;
    private boolean isNeedUIAutoTest = true;
    private float firstPageOffsetY;
    private float firstPageOffsetX;
    private boolean isNeedAdjustWidth = false;
    private boolean isNeedAdjustHeight = false;
    private boolean isNeedAdjustEdgeWhenResetLayout = true;


    // ----------------------¡¾Adjust Area Start¡¿-------------------------
      //Adjust operation, call after zooming, after modifying the layout
      //or when pages need to be moved into the layout after a zoom

   //adjust current offset, make it fit to layout
    public final void adjustPagesIntoLayout(){
        // Moving pages while an animation runs would conflict with the animated offsets.
        if(AnimationExecutor.getInstance().isReboundRunning()){
            return;
        }
        RectF bound = getBoundsOfPages(true);
        // The pages already cover the whole layout, so nothing moves.
        if(bound.contains(layoutRect)){
            return;
        }

        float dy;
        float dx;

        //adjust horizontal
        dx = 0;
        if (bound.left > layoutRect.left || bound.right < layoutRect.right) {
            //inner pdf region is beyond horizontal view port
            if (bound.width() <= layoutRect.width()) {
                //pdf region width is less than view port width,
                //then position it at horizontal middle
                float offset = -bound.left + layoutRect.left;
                // Example: layout left 0 and width 1080, bound left 100 and width 600 give dx -100
                // + 240 = 140, which centres the pages.
                dx = offset + (layoutRect.width() - bound.width()) / 2;
            } else {//inner pdf region is bigger than viewport
                // The content is wider than the layout, so only the edge showing a gap is pulled
                // back to the layout edge.
                if (bound.left > layoutRect.left) {
                    //left position is larger than view port
                    dx = layoutRect.left - bound.left;
                } else if (bound.right < layoutRect.right) {
                    //right is smaller than view port
                    dx = layoutRect.right - bound.right;
                }
            }
        }

        //adjust vertical
        dy = 0;
        if (bound.top > layoutRect.top || bound.bottom < layoutRect.bottom) {
            //inner pdf region is beyond vertical view port
            if (bound.height() <= layoutRect.height()) {
                //pdf region height is less than view port height,
                //then position it at vertical middle
                float offset = layoutRect.top - bound.top;
                dy = offset + (layoutRect.height() - bound.height()) / 2;

            } else {// inner pdf region is bigger than view port
                if (bound.top > layoutRect.top) {
                    // top of pdf region is below the top of view port
                    dy = layoutRect.top - bound.top;
                } else if (bound.bottom < layoutRect.bottom) {
                    // bottom position is smaller than view port
                    dy = layoutRect.bottom - bound.bottom;
                }
            }
        }
        offsetPages(dx, dy);
    }
    // ----------------------¡¾Adjust Area End ¡¿-------------------------


    /**
     * what we do:
     * 1.load
     * 2.fix first page
     * 3.update scale limit
     * 4.adjust into layout
     */
    @Override
    public final void onPageCreated(PageCache page) {
        if(isFirstLoadPage){
            if(isNeedUIAutoTest){
                isNeedUIAutoTest = false;
            }
            isFirstLoadPage = false;
            // This is the first page after setFirstPageLayout, so the previous page list is
            // discarded and rebuilt around this page.
            clearPages();

            int type = offsetType;
            RectF rcLayout = layoutRect;
            // With type 0, the offsets are fractions of the page size at the current scale.
            // Example: page width 600, fraction 0.25 and scale 2 place the page 300 px left of the
            // layout. Any other type uses absolute pixels from the layout's top-left.
            if (type == 0) {
                RectF r = page.rect;
                float cx = rcLayout.left;
                cx -= r.width() * firstPageOffsetX * matrixValues[0];
                float cy = rcLayout.top;
                cy -= r.height() * firstPageOffsetY * matrixValues[4];
                page.offsetX = cx;
                page.offsetY = cy;
            } else {
                page.offsetY = rcLayout.top + firstPageOffsetY;
                page.offsetX = rcLayout.left + firstPageOffsetX;
            }
            updatePageRect(page);

            // The max sizes are reset to this one page. Later pages only ever raise them.
            maxPageWidth = page.width;
            maxPageHeight = page.height;
            addPage(page);
            updateScaleLimits();

            if (isNeedAdjustWidth && isNeedAdjustHeight) {
                PageCache firstPage = getFirstVisiblePage();
                RectF rect = firstPage.rect;
                float zoomScaleX = rcLayout.width() / rect.width();
                float zoomScaleY = rcLayout.height() / rect.height();
                float focusX = rcLayout.centerX();
                float focusY = rcLayout.centerY();
                scaleAt(Math.min(zoomScaleX, zoomScaleY), focusX, focusY);
                adjustPagesIntoLayout();
            } else if (isNeedAdjustWidth) {
                for (PageCache pageCache : pageList) {
                    RectF rect = pageCache.rect;
                    if (isVisible(rect)) {
                        if (Math.abs(rect.left - rcLayout.left) > 0.001f
                                || Math.abs(rect.right - rcLayout.right) > 0.001f) {
                            // first page is not fit to screen width
                            float zoomScale = rcLayout.width() / (rect.right - rect.left);
                            // This is the fixed point c of x' = c + z(x - c) that maps rect.right
                            // onto the layout's right edge. Example: layout 0..1000, rect
                            // 100..600, z 2 gives c 200, which maps 100 to 0 and 600 to 1000. If
                            // clampScale shortens the factor, the edge is not reached exactly.
                            float centerX = (rcLayout.right - zoomScale * rect.right) / (1 - zoomScale);
                            float centerY = rcLayout.top;
                            scaleAt(zoomScale, centerX, centerY);
                            RectF boundsAfterZoom = getBoundsOfPages(true);
                            float boundCenter = (boundsAfterZoom.right + boundsAfterZoom.left) / 2;
                            float viewportCenter = rcLayout.width() / 2;
                            float dx = 0;
                            if (Math.abs(boundCenter - viewportCenter) > 1) {
                                dx = rcLayout.width() / 2 - boundCenter;
                            }
                            float dy = 0;
                            if (boundsAfterZoom.top > rcLayout.top || boundsAfterZoom.bottom < rcLayout.bottom) {
                                if (boundsAfterZoom.height() <= rcLayout.height()) {
                                    float offset = -boundsAfterZoom.top;
                                    dy = offset + (rcLayout.height() - boundsAfterZoom.height()) / 2;
                                } else {// current view height is less than whole doc height
                                    if (boundsAfterZoom.top > 0) {// vertical head of doc is visible area
                                        dy = rcLayout.top - boundsAfterZoom.top;
                                    } else {// bottom of doc is visible area
                                        dy = rcLayout.bottom - boundsAfterZoom.bottom;
                                    }
                                }
                            }
                            offsetPages(dx, dy);
                        }
                        // Only the first visible page decides the fit.
                        break;
                    }
                }
                updatePages();
                // This returns early because updatePages has already run above.
                return;
            } else if (isNeedAdjustHeight) {
                for (PageCache pageCache : pageList) {
                    RectF rect = pageCache.rect;
                    if (isVisible(rect)) {
                        if (Math.abs(rect.top - rcLayout.top) > 0.001f || Math.abs(rect.bottom - rcLayout.bottom) > 0.001f) {
                            // first page is not fit to screen height.
                            float zoomScale = rcLayout.height() / (rect.bottom - rect.top);
                            float centerX = rcLayout.left;
                            // This is the same fixed-point form, solved so that rect.top maps onto
                            // the layout's top edge.
                            float centerY = (rcLayout.top - zoomScale * rect.top) / (1 - zoomScale);
                            scaleAt(zoomScale, centerX, centerY);
                        }
                        break;
                    }
                }
            }
        }else{
            PageCache firstPage = pageList.getFirst();
            PageCache lastPage = pageList.getLast();
            float newPageHeight = page.height;
            float newPageWidth = page.width;
            float scaleY = matrixValues[4];
            float scaleX = matrixValues[0];

            // A larger page changes the fit scales, so the limits are recomputed.
            if (newPageHeight > maxPageHeight) {
                maxPageHeight = newPageHeight;
                updateScaleLimits();
            }
            if (newPageWidth > maxPageWidth) {
                maxPageWidth = newPageWidth;
                updateScaleLimits();
            }
            // The page just before the first page goes above it, one scaled gap apart, and is
            // centred horizontally on it. Example: scale 2, height 800, gap g puts it at
            // firstPage.offsetY - 1600 - 2g.
            if (page.pageNum == firstPage.pageNum - 1) {
                float offsetBottom = firstPage.offsetY - (newPageHeight * scaleY + PAGES_GAP * scaleY);
                page.offsetY = offsetBottom;
                page.offsetX = firstPage.offsetX + (firstPage.width - page.width) * scaleX / 2;
            } else if (page.pageNum == lastPage.pageNum + 1) {
                page.offsetY = lastPage.offsetY + lastPage.height * scaleY + PAGES_GAP * scaleY;
                page.offsetX = lastPage.offsetX + (lastPage.width - page.width) * scaleX / 2;
            }
            updatePageRect(page);
            addPage(page);
        }

        //update each page's current rect
        updatePages();
    }
    //----------------------------------------------------------





    //----------------------------------------------------------
    @Override
    public final void onDrawWinRectChanged(RectF rect) {
        RectF rect1 = new RectF(rect);
        if (MathUtil.isSameRect(layoutRect, rect1)) {
            return;
        }
        boolean isOrientationChanged = false;
        // A swapped width or height is taken as an orientation change. In that case the edge
        // adjustment below is skipped.
        if (rect1.width() == layoutRect.height() || rect1.height() == layoutRect.width()) {
             isOrientationChanged = true;
        }
        tmpRect.set(layoutRect);
        // The old layout is kept in lastLayoutRect before being replaced.
        lastLayoutRect.set(tmpRect);
        layoutRect.set(rect1);
        // The limits must follow the new layout size before the bounds are checked against it.
        updateScaleLimits();
        RectF bound = getBoundsOfPages(true);
        if (!(isOrientationChanged)) {
            if (!bound.contains(layoutRect)) {
                if(isNeedAdjustEdgeWhenResetLayout){
                    adjustPagesIntoLayout();
                }
            }
        }
        // This runs only for the first layout received.
        if (!isLayouted) {
            isLayouted = true;

            //correct the scroll position for the new layout
            if(isNeedAdjustWidth && !pageList.isEmpty()){
                float diffX = rect.left;
                float diffY = rect.top;
                // scrollBy goes through computeScrollCorrection, so this shift can be clamped.
                scrollBy(diffX, diffY);
            }
            //adjust first page into layout
            adjustPagesIntoLayout();

        }
    }

    /**
     * @param dx > 0 mean move to right
     * @param dy > 0 mean move down
     */
    public final void offsetPages(float dx, float dy) {
        // Moves below 0.01 px on both axes are dropped, and listeners are not notified.
        if (Math.abs(dx - 0) < 0.01f && Math.abs(dy - 0) < 0.01f) {
            return;
        }
        for (ListIterator<PageCache> itr = pageList.listIterator(); itr.hasNext(); ) {
            PageCache page = itr.next();
            page.offsetX = page.offsetX + dx;
            page.offsetY = page.offsetY + dy;
            updatePageRect(page);

        }
        updatePages();
        // Listeners are notified only after every page rect is updated.
        notifyOffsetChanged(dx, dy);
    }

    /**
     * Zooms the loaded pages. Performs matrix transformations.
     * factor > 1 mean enlarge
     * @param factor
     * @param pivotX
     * @param pivotY
     */
    public final void zoomPages(float factor, float pivotX, float pivotY) {
        // Both scale entries get the same factor, so the aspect ratio is kept. The matrix must
        // change before updatePageRect below reads it.
        matrixValues[0] *= factor;
        matrixValues[4] *= factor;
        ListIterator<PageCache> iterator = pageList.listIterator();
        while (iterator.hasNext()) {
            PageCache page = iterator.next(); 
            page.offsetX = (page.offsetX - pivotX) * factor + pivotX;
            page.offsetY = (page.offsetY - pivotY) * factor + pivotY;
            updatePageRect(page);
        }
        notifyRectChanged(factor, factor, pivotX, pivotY);
        updatePages();
    }

    //----------------------¡¾Scroll Area Start¡¿----------------

    /**
     * return correct dx , dy
     *
     * return array[2]
     * @param dx
     * @param dy
     * @param fromDrag
     * @return
     */
    public final float[] computeScrollCorrection(float dx, float dy, boolean fromDrag) {
        float[] correction = new float[2];
        // No scroll returns {0, 0}.
        if (dx == 0F && dy == 0F) {
            return correction;
        }
        float correctionX = dx;
        float correctionY = dy;
        RectF bound = getBoundsOfPages(true);
        RectF rcLayout = layoutRect;

        if (bound.left + dx > rcLayout.left || bound.right + dx < rcLayout.right) {
            if (bound.width() <= rcLayout.width()) {
                // Narrower content is centred, and dx is ignored.
                correctionX = layoutRect.centerX() - bound.centerX();
            } else {
                float offset = dx;
                if (bound.left + offset > rcLayout.left) {
                    correctionX = layoutRect.left - bound.left;
                } else {
                    correctionX = layoutRect.right - bound.right;
                }
            }
        }

        if (bound.top + dy > rcLayout.top || bound.bottom + dy < rcLayout.bottom) {
            if (bound.height() <= rcLayout.height()) {
                correctionY = layoutRect.centerY() - bound.centerY();
            } else {
                float newCorrectionY = 0;
                // vertical overstretch
                if (fromDrag) {
                    if (bound.top + dy > rcLayout.top) {// pdf top beyond screen top
                        // More pages may still load above, so the top is snapped instead of
                        // letting it follow the drag.
                        if (pageList.getFirst().pageNum != 1) {
                            // first page sits peer top of screen aligned
                            correctionY = -bound.top;
                        } else {
                            // the first page follows the drag without damping
                            if (bound.top > 0) {
                                correctionY = 0;
                            } else {
                                correctionY = -bound.top;
                            }
                            newCorrectionY = dy - correctionY;
                            correctionY += newCorrectionY;
                        }
                    } else {
                        if (pageList.getLast().pageNum == pageCount) {
                            float offset = layoutRect.bottom - bound.bottom;
                            if (offset > 0) {
                                correctionY = 0;
                            } else {
                                correctionY = offset;
                            }
                            // At the last page, only 60% of the remaining drag beyond the edge is
                            // applied. Example: correctionY 0 and dy -50 give -30.
                            newCorrectionY = (float) ((dy - correctionY) * 0.6);
                            correctionY += newCorrectionY;
                        } else {
                            // More pages may still load below, so the bottom is pinned to the
                            // layout's bottom edge.
                            correctionY = layoutRect.bottom - bound.bottom;
                        }
                    }
                } else {
                    // simple vertical scroll
                    if (bound.top + dy > layoutRect.top) {// pdf top beyond screen top
                        // A non-drag scroll snaps the top to the layout's top edge.
                        correctionY = -bound.top + layoutRect.top;
                    } else {
                        correctionY = layoutRect.bottom - bound.bottom;
                    }
                }
            }
        }
        correction[0] = correctionX;
        correction[1] = correctionY;
        return correction;
    }

    /**
     * if clamp normal scale, then return 1
     * @param scale
     * @return
     */

    public final float clampScale(float scale) {
        // The scale is a factor on the current scale in matrixValues[0], not an absolute scale. It
        // returns 1 when the current scale already sits at a limit and the factor pushes further
        // past it.
        float clampScale = scale;
        if (clampScale <= 1.0f && matrixValues[0] <= minScale) {
            clampScale = 1.0f;
        } else if (clampScale >= 1.0f && matrixValues[0] >= maxScale) {
            clampScale = 1.0f;
        } else {
            if (matrixValues[0] >= minScale && (matrixValues[0] * scale) < minScale) {
                // This shrinks the factor so the result lands exactly on the limit. The expression
                // reduces to minScale / current. Example: current 2, minScale 1.8, scale 0.5 gives
                // 0.9, and 2 * 0.9 = 1.8.
                clampScale = minScale * scale / (matrixValues[0] * scale);
            } else if (matrixValues[0] <= maxScale && (matrixValues[0] * scale) > maxScale) {
                clampScale = maxScale * scale / (matrixValues[0] * scale);
            }
        }
        return clampScale;
    }

    /**
     * This uses the same horizontal rule as adjustPagesIntoLayout but only returns the shift. It
     * returns 0 when the pages cover the layout.
     */
    public final float getHorizontalCorrection() {

        RectF bound = getBoundsOfPages(true);
        RectF rcLayout = layoutRect;

        if (bound.contains(rcLayout)) {
            return 0.0f;
        }

        float dx = 0.0f;

        if (bound.left > rcLayout.left || bound.right < rcLayout.right) {
            if (bound.width() <= rcLayout.width()) {
                float offset = -bound.left;
                offset += layoutRect.left;
                dx = offset + (rcLayout.width() - bound.width()) / 2;
            } else {// current view width is less than whole doc width
                if (bound.left > layoutRect.left) {
                    dx = -bound.left + layoutRect.left;
                } else if (bound.right < layoutRect.right) {
                    dx = -bound.right + layoutRect.right;
                }
            }
        }
        return dx;
    }

    /**
     * This is the vertical counterpart of getHorizontalCorrection, and it moves nothing.
     */
    public final float getVerticalCorrection() {
        RectF bound = getBoundsOfPages(true);
        RectF rect = new RectF(layoutRect);

        if (bound.contains(rect)) {
            return 0.0f;
        }

        float dy = 0.0f;

        if (bound.top > rect.top || bound.bottom < rect.bottom) {
            if (bound.height() <= rect.height()) {
                float offset = -bound.top;
                offset += rect.top;
                dy = offset + (rect.height() - bound.height()) / 2;
            } else {// current view height is less than whole doc height
                if (bound.top > rect.top) {// vertical head of doc is visible area
                    dy = -bound.top + rect.top;
                } else if (bound.bottom < rect.bottom) {// bottom of doc is visible area
                    dy = -bound.bottom + rect.bottom;
                }
            }
        }
        return dy;
    }
    //----------------------¡¾Scroll Area End¡¿----------------




    //----------------------¡¾Public API Area¡¿----------------
    /**
     * rebuild page list by new page layout messages
     * @param pageNum  the pageNumber of first visible page.
     * @param offsetX  the horizontal offset of the first visible page from the left of the view
     * @param offsetY  the vertical offset of the first visible page from the top of the view
     * @param offsetType 0: offsets are fractions of the page size, otherwise offsets are absolute
     * @param isFirstPageFitWidth  fit the first page to the layout width
	 * @param isFirstPageFitHeight  fit the first page to the layout height
     */
    public final void setFirstPageLayout(int pageNum, float offsetX, float offsetY
        , int offsetType, boolean isFirstPageFitWidth, boolean isFirstPageFitHeight){
        this.firstPageNum = pageNum;
        // The next onPageCreated treats its page as the first page and rebuilds the list.
        isFirstLoadPage = true;
        this.offsetType = offsetType;
        this.isNeedAdjustWidth = isFirstPageFitWidth;
        this.isNeedAdjustHeight = isFirstPageFitHeight;
        this.firstPageOffsetX = offsetX;
        this.firstPageOffsetY = offsetY;
        loadPage(pageNum);
        updatePages();

        // A correction is only possible once a layout rect has been received.
        if(isLayouted){
            adjustPagesIntoLayout();
            adjustPagesIntoLayout();
        }
    }

    /**
     * Lays out the pages to show the given destination.
     * @param dest
     */
    public final void goToDestination(PDFDestination dest) {
        int pageNum = dest.getPageNumber();
        // Which entries of pos are read depends on the zoom mode.
        float[] pos = dest.getZoomParams();
        float scaleX = matrixValues[0];
        int destnationMode = dest.getZoomMode();
        switch (destnationMode) {
            case 0: {
                // explicit position and zoom
                float dstScale = pos[2];
                // A scale of 0 keeps the current scale.
                if (dstScale != 0)
                    setScale(dstScale);
                // This reads matrixValues[0] after setScale, not the scaleX captured before it.
                setFirstPageLayout(pageNum, -pos[0] * matrixValues[0], -pos[1] * matrixValues[0], 1, false, false);
                break;
            }
            case 1:
            case 5:
            {
                // fit page
                setFirstPageLayout(pageNum, 0, 0, 1, true, true);
                break;
            }
            case 2:
            case 6:
            {
                // fit width
                float offsetY = -scaleX * pos[0];
                setFirstPageLayout(pageNum, 0, offsetY, 1, true, false);
                break;
            }
            case 3:
            case 7:
            {
                // fit height
                float offsetX = -scaleX * pos[0];
                setFirstPageLayout(pageNum, offsetX, 0, 1, false, true);
                break;
            }
            case 4:
            {
                // fit rectangle
                float width = pos[2] - pos[0];
                float height = pos[3] - pos[1];
                float scale = Math.min(layoutRect.width() / width, layoutRect.height() / height);
                setScale(scale);
                // The offsets are computed after setScale, so they use the new scale.
                float offsetX = -matrixValues[0] * pos[0];
                float offsetY = -matrixValues[0] * pos[1];
                setFirstPageLayout(pageNum, offsetX, offsetY, 1, false, false);
                break;
            }
            // Unknown modes leave the layout unchanged.
            default:
                break;
        }
    }



    /**
     * just set first page is an offset positon from screen top bound
     * @param offsetY
     * @param pageNum
     */
    public final void scrollToPage(float offsetY, int pageNum) {
        PageCache firstPage = getFirstVisiblePage();
        float offsetX = 0;
        // With no visible page, the new page is placed at the layout's left edge.
        if(firstPage!=null){
            float nextPageWidth = PDFPageService.getInstance().getPageWidth(pageNum);
            // This keeps the new page's centre under the current first page. It shifts by half the
            // difference of the unscaled widths.
            offsetX = firstPage.offsetX - layoutRect.left + (firstPage.width - nextPageWidth)/2;
        }
        setFirstPageLayout(pageNum, offsetX, offsetY, 1, false, false);
    }

    /**
     * normalScale, minScale, maxScale will update by (build up doc, or layout rect changed)
     * and needs adjust pages (include adjustPages or scrollBy) by user
     * @param scale
     * @param focusX
     * @param focusY
     * @return
     */
    public final boolean scaleAt(float scale, float focusX, float focusY) {
        float newScale = clampScale(scale);
        // A factor near 1 is skipped, and false tells the caller nothing moved.
        if (!MathUtil.isNearlyEqual(newScale, 1.0f)) {
            zoomPages(newScale, focusX, focusY);
            return true;
        }
        return false;
    }

    /**
     * @return is real scroll something
     */
    public final boolean scrollBy(float diffX, float diffY) {
        boolean valid = false;
        // The shift is corrected as a plain scroll, not as a drag.
        float[] corrections = computeScrollCorrection(diffX, diffY, false);
        float correctedDiffX = corrections[0];
        float correctedDiffY = corrections[1];
        // Pages move only if some correction is non-zero.
        if(correctedDiffX != 0 || correctedDiffY != 0){
            offsetPages(correctedDiffX, correctedDiffY);
            valid = true;
        }
        return valid;
    }
    //----------------------¡¾Public API End ¡¿----------------

    public final void setNeedAdjustEdgeWhenResetLayout(boolean isNeedAdjustEdgeWhenResetLayout) {
        this.isNeedAdjustEdgeWhenResetLayout = isNeedAdjustEdgeWhenResetLayout;
    }

    //----------------------¡ÌStart¡Ì------------------------
    public final void updatePageRect(PageCache page) {
        // The rect is rebuilt from the page's unscaled size and then mapped. Scale entries 0 and 4
        // are shared by all pages, while entries 2 and 5 take this page's offset. Example: width
        // 600, scale 1.5, offsetX 20 gives left 20 and right 920.
        page.rect.set(0, 0, page.width, page.height);
        matrixValues[5] = page.offsetY;
        matrixValues[2] = page.offsetX;
        matrix.setValues(matrixValues);
        matrix.mapRect(page.rect);
    }


    /**
     * This skips the update until a page size is known, which avoids dividing by zero. Example:
     * layout 1080x1920 and max page 600x800 give normalScale 1.8, fit height 2.4, minScale
     * max(0.54, 1.8) = 1.8 and maxScale 9.
     */
    public final void updateScaleLimits() {
        if (maxPageWidth <= 0 || maxPageHeight <= 0) {
            return;
        }
        RectF rect = layoutRect;
        normalScale = rect.width() / maxPageWidth;
        float viewPortFactorScale = rect.height() / maxPageHeight;
        float minFactor = Math.min(normalScale, viewPortFactorScale);
        minScale = Math.max(0.3f * normalScale, minFactor);
        maxScale = 5f * normalScale;
    }
    //----------------------¡ÌEnd¡Ì------------------------


}
