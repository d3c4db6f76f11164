/*
 * Drives scrolling in single-page mode: a drag either pans the current page inside the layout rect
 * or scrolls an adjacent page into the draw window, and when that scroll ends the page manager is
 * told to show the page. mScrollState carries the pending outcome between the two steps:
 * alignToRight sets 2, alignToLeft sets 4, and adjustEdge sets 1 or 8. finishScroll reads the
 * state, turns the page, resets it to 1 and recenters. Page geometry (bitmapRect, pageViewRect,
 * zoom) comes from SglPagesMgr, and the animation itself runs through the inherited startScroll,
 * startScale and fling. updateBounds drops any pending turn before the new view rect is applied.
 */
package com.misavan.pdf.reader.reader.controller.scroll.singlepagenew;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.controller.scroll.ScaleParams;
import com.misavan.pdf.reader.reader.controller.scroll.ScrollMgrLogic;
import com.misavan.pdf.reader.utils.MathUtil;

public final class SglPageScrollMgr extends ScrollMgrLogic {
    /**
     * 标识当前控制器处于哪一种滑动状态,包括切页滑动,和非切页滑动
     * (1 普通, 2 切到下一页, 4 切到上一页, 8 缩放)
     */
    private int mScrollState;
    /**
     * 单页模式业务逻辑类
     */
    private final SglPagesMgr mSglPagesMgr;

    /**
     * 构造方法
     *
     * @param renderView 阅读视图
     */
    public SglPageScrollMgr(PDFRenderView renderView) {
        super(renderView);
        mScrollState = 1;
        // The render view's base logic must be a SglPagesMgr in this mode, or this cast throws
        // ClassCastException.
        mSglPagesMgr = (SglPagesMgr) mRenderView.getBaseLogic();
    }

    /**
     * When zoomed below 1 this animates back to zoom 1 and stops there. Otherwise it scrolls the
     * current page so that on each axis it is centered if smaller than the layout rect, or has no
     * gap at an edge if larger.
     */
    public void adjustEdge() {
        SglPageCache curPageCache = mSglPagesMgr.getCurrentPageCache();

        // The near-equality check keeps float noise just under 1.0 from starting a scale
        // animation.
        if (!MathUtil.isNearlyEqual(mSglPagesMgr.getZoom(), 1.0F) && mSglPagesMgr.getZoom() < 1.0F) {
            // Worked example: zoom 0.8 gives rate 1.25, scaled about the page center, which brings
            // the page back to 1.0. Edges are not corrected in this call.
            float rate = 1 / mSglPagesMgr.getZoom();
            ScaleParams scaleParams = new ScaleParams(0);
            scaleParams.startScaleX = 1.0F;
            scaleParams.scaleX = 0.0F;
            scaleParams.endScaleX = 1.0F;
            scaleParams.startScaleY = 1.0F;
            scaleParams.scaleY = 0.0F;
            scaleParams.endScaleY = 1.0F;
            scaleParams.centerX = 0.0F;
            scaleParams.centerY = 0.0F;
            scaleParams.setScale(rate, rate, curPageCache.pageViewRect.centerX(), curPageCache.pageViewRect.centerY());
            startScale(scaleParams);
            mScrollState = 8;
            return;
        }
        float dx = 0;
        float dy = 0;
        RectF expectRect = mSglPagesMgr.getLayoutRect();
        // Worked example: layout 0..1000 and bitmap 100..1200 (width 1100). The page is wider and
        // its left edge is inside the layout, so dx = 0 - 100 = -100 and the page moves to
        // 0..1100.
        if (curPageCache.bitmapRect.width() < expectRect.width()) {
            dx = expectRect.centerX() - curPageCache.bitmapRect.centerX();
        } else if (curPageCache.bitmapRect.left > expectRect.left) {
            dx = expectRect.left - curPageCache.bitmapRect.left;
        } else if (curPageCache.bitmapRect.right < expectRect.right) {
            dx = expectRect.right - curPageCache.bitmapRect.right;
        }

        if (curPageCache.bitmapRect.height() < expectRect.height()) {
            dy = expectRect.centerY() - curPageCache.bitmapRect.centerY();
        } else if (curPageCache.bitmapRect.top > expectRect.top) {
            dy = expectRect.top - curPageCache.bitmapRect.top;
        } else if (curPageCache.bitmapRect.bottom < expectRect.bottom) {
            dy = expectRect.bottom - curPageCache.bitmapRect.bottom;
        }

        // A scroll starts only for a visible offset. State 1 makes finishScroll recenter without
        // turning the page.
        if (!MathUtil.isNearlyEqual(dx, 0) ||
            !MathUtil.isNearlyEqual(dy, 0)) {
            startScroll(dx, dy);
            mScrollState = 1;
        }
    }

    @Override
    public void adjustAfterScroll() {
        if (mSglPagesMgr == null) {
            return;
        }
        // During a scale, or while edge correction is aborted, positions are left as they are.
        if (isScaling() || mAbortAdjustEdge) {
            return;
        }
        // The else-if means the previous page is checked only when the next page is not visible.
        // If neither threshold is met, control falls through to adjustEdge and the current page
        // snaps back.
        if (mSglPagesMgr.isNextPageVisible()) {
            if (mSglPagesMgr.getNextPageCache().pageViewRect.right >= mSglPagesMgr.getLayoutRect().centerX()) {
                // 显示中间位置,以下一页为准
                alignToRight();
                return;
            }
        } else if (mSglPagesMgr.isPrevPageVisible()) {
            final SglPageCache previousPage = mSglPagesMgr.getPrevPageCache();
            // With no previous-page cache there is nothing to align to, and edges are left
            // uncorrected.
            if (previousPage == null) {
                return;
            }
            if (previousPage.pageViewRect.left <= mSglPagesMgr.getLayoutRect().centerX()) {
                // 显示中间位置,以上一页为准
                alignToLeft();
                return;
            }
        }
        adjustEdge();
    }

    @Override
    public float getScale() {
        // This is the current page cache's own scale; getManagerScale returns the manager-wide
        // zoom instead.
        return mSglPagesMgr.getCurrentPageCache().scale;
    }

    public float getManagerScale() {
        return mSglPagesMgr.getZoom();
    }

    /**
     * Aligns the previous page with the draw window: centered on an axis where it is smaller,
     * otherwise its top-left meets the window's top-left. Returns true only when a scroll was
     * started. Worked example: window 1080 wide and previous bitmap -1100..-100 (width 1000,
     * center -600) give offsetX = 540 + 600 = 1140.
     */
    public boolean alignToLeft() {
        RectF expectRect;
        if (mSglPagesMgr.hasPrevPage()) {
            final SglPageCache previousPage = mSglPagesMgr.getPrevPageCache();
            expectRect = DrawWindow.getInstance().getDrawWindowRect();

            float offsetX, offsetY;
            if (previousPage.bitmapRect.width() < expectRect.width()) {
                offsetX = expectRect.centerX() - previousPage.bitmapRect.centerX();
            } else {
                offsetX = expectRect.left - previousPage.bitmapRect.left;
            }
            if (previousPage.bitmapRect.height() < expectRect.height()) {
                offsetY = expectRect.centerY() - previousPage.bitmapRect.centerY();
            } else {
                offsetY = expectRect.top - previousPage.bitmapRect.top;
            }
            // State 4 tells finishScroll to call showPrevPage once this scroll ends.
            mScrollState = 4;
            startScroll(offsetX, offsetY);
            return true;
        }
        return false;
    }

    @Override
    public boolean zoomAt(float scaleX, float pivotx, float pivoty) {
        return mSglPagesMgr.zoom(scaleX, pivotx, pivoty);
    }

    /**
     * Mirror of alignToLeft for the next page, setting state 2 so finishScroll shows the next
     * page. It does nothing without a next page.
     */
    public void alignToRight() {
        if (!mSglPagesMgr.hasNextPage()) {
            return;
        }
        final SglPageCache nextPage = mSglPagesMgr.getNextPageCache();

        RectF expectRect = DrawWindow.getInstance().getDrawWindowRect();

        float offsetX, offsetY;
        if (nextPage.bitmapRect.width() < expectRect.width()) {
            offsetX = expectRect.centerX() - nextPage.bitmapRect.centerX();
        } else {
            offsetX = expectRect.left - nextPage.bitmapRect.left;
        }
        if (nextPage.bitmapRect.height() < expectRect.height()) {
            offsetY = expectRect.centerY() - nextPage.bitmapRect.centerY();
        } else {
            offsetY = expectRect.top - nextPage.bitmapRect.top;
        }
        mScrollState = 2;
        startScroll(offsetX, offsetY);
    }

    @Override
    public void scrollBy(float distanceX, float distanceY) {
        if (mAbortAdjustEdge) {
            return;
        }
        // The int casts drop fractions, so moves under 1 px on both axes, such as 0.7 and -0.9,
        // are ignored.
        if (Math.abs((int) distanceX) == 0 && Math.abs((int) distanceY) == 0) {
            return;
        }

        if (isScaling()) {
            return;
        }
        /*! 向哪个方向移动(向左移动相当于手指往右滑动) */
        final boolean moveToLeft = distanceX > 0;

        {// 相邻页已经露出时,终止拖动,改为校正边界
            // Once the neighbour on the side being dragged toward is already showing, the drag
            // stops and the current page is snapped into place.
            if ((moveToLeft && mSglPagesMgr.isPrevPageVisible())
                || (!moveToLeft && mSglPagesMgr.isNextPageVisible())) {
                adjustEdge();
                return;
            }
        }

        // Each d value is layout edge minus bitmap edge. Worked example: dLeft = 15 means 15 px of
        // the page lies left of the layout.
        float dLeft, dRight, dBottom, dTop;

        {// 1. 边界检查（以当前页为基准,防止拖出边界）
            SglPageCache curPageCache = mSglPagesMgr.getCurrentPageCache();
            RectF expectRect = mSglPagesMgr.getLayoutRect();
            dLeft = expectRect.left - curPageCache.bitmapRect.left;
            dRight = expectRect.right - curPageCache.bitmapRect.right;
            dBottom = expectRect.bottom - curPageCache.bitmapRect.bottom;
            dTop = expectRect.top - curPageCache.bitmapRect.top;
        }

        {
            /*! 可以进行翻页的距离,必须大于该距离,才可以进行翻页 */
            final int turnPageDist = 10;
            // 2. 向左拖动是翻页的话
            boolean isPageTurn = ((dLeft > turnPageDist) && moveToLeft);
            // 3.向右拖动是翻页的话
            isPageTurn = isPageTurn || ((dRight < -turnPageDist) && !moveToLeft);
            // When more than 10 px of page lies beyond the layout edge in the drag direction, the
            // drag goes to fling with limits from the four offsets. The +0.5 then a cast round
            // 12.6 to 13 but -12.6 to -12.
            if (isPageTurn) {
                fling(distanceX, distanceY, (int) (dRight + 0.5), (int) (dLeft + 0.5), (int) (dBottom + 0.5), (int) (dTop + 0.5));
                return;
            }
        }

        // Any remaining horizontal move of at least 1 px snaps to the neighbouring page rather
        // than panning: the view moving left shows the previous page, so the pages move right.
        if (Math.abs((int)distanceX) != 0) {
            scrollToSide(!moveToLeft);
            return;
        }
        // Only horizontal moves under 1 px reach here, so the horizontal limits are effectively
        // unbounded and only the vertical ones come from the page edges.
        fling(distanceX, distanceY, -0xFFFFFF, 0xFFFFFF, (int) (dBottom + 0.5), (int) (dTop + 0.5));
    }

    /**
     * Steps of a running scroll or fling move the pages; a drag with no scroll running decides in
     * scrollBy(dx, dy) between panning and turning the page.
     */
    @Override
    public boolean scrollBy(float distanceX, float distanceY, boolean crossBorder) {
        if (isScrolling()) {
            // The manager's result is returned as is; the drag path below always reports true.
            return mSglPagesMgr.scrollBy(distanceX, distanceY);
        }
        scrollBy(distanceX, distanceY);
        return true;
    }

    /**
     * A scroll or fling has ended: turn the page it was heading for.
     */
    @Override
    public void onScrollEnd() {
        finishScroll();
    }

    @Override
    public boolean scrollToSide(boolean moveToLeft) {
        // true targets the next page and returns false even when a scroll starts; false returns
        // alignToLeft's result.
        if (moveToLeft) {
            alignToRight();
            return false;
        }
        return alignToLeft();
    }

    @Override
    public boolean isOnPage(float x, float y, boolean record) {
        return mSglPagesMgr.isPointOnPage(x, y);
    }

    @Override
    public void onScrollStop() {
        // When scrolling stops without finishing, the page is still brought back inside the
        // layout.
        adjustEdge();
    }

    @Override
    public void finishScroll() {
        // The scroll bookkeeping is reset before the page turn, and the state goes back to 1 so
        // the next scroll starts neutral.
        resetScrollState();

        switch (mScrollState) {
            case 2:
                mSglPagesMgr.showNextPage();
                break;
            case 4:
                mSglPagesMgr.showPrevPage();
                break;
            default:
                break;
        }
        mScrollState = 1;
        mSglPagesMgr.centerPage();
    }

    @Override
    public void updateBounds(RectF oldRect, RectF newRect) {
        // Resetting to 1 after stopping means a later finishScroll will not turn the page using
        // geometry from the old bounds.
        if (mScrollState != 1) {
            stopScroll(false);
            mScrollState = 1;
        }
        mSglPagesMgr.updateViewRect(newRect);
    }

}
