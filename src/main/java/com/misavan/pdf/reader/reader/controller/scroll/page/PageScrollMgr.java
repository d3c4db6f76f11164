/*
 * Drives scrolling and zooming of the continuous page view. Gesture input to scrollBy, zoomAt,
 * fling and scrollByPage is first clipped through a FocusQuadrangle built over the PagesMgr, then
 * applied to the pages by PagesMgr. An observer registered on PagesMgr feeds the manager's own
 * zoom and scroll changes back into that FocusQuadrangle, so the two stay in step. onGestureStart
 * turns off PagesMgr's edge adjustment, and onGestureEnd, onScrollFinished and zoomToRect bring
 * the pages back into the layout with a PageReboundAnimation or adjustPagesIntoLayout. dispose
 * unregisters the observer and drops both references, so later calls meet null fields.
 */
package com.misavan.pdf.reader.reader.controller.scroll.page;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.page.IPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.controller.page.PageReadMgr;
import com.misavan.pdf.reader.reader.controller.scroll.ScrollMgrLogic;
import com.misavan.pdf.reader.reader.controller.scroll.animation.AnimationExecutor;
import com.misavan.pdf.reader.reader.controller.scroll.animation.PageReboundAnimation;
import com.misavan.pdf.reader.utils.MathUtil;

import java.util.ListIterator;

public final class PageScrollMgr extends ScrollMgrLogic {
	/**
	 * Forwards zoom and scroll changes that PagesMgr reports into mScrollable, so its clipping
	 * works on the current page positions; page show and hide events are ignored.
	 */
	private final IPagesObserver pagesObserver = new IPagesObserver() {
        @Override
        public final void onVisibleRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
            PageScrollMgr.getScrollable(PageScrollMgr.this).zoomAt(scaleX, pivotX, pivotY);
        }

        @Override
        public final void onScrolled(float dx, float dy) {
            PageScrollMgr.getScrollable(PageScrollMgr.this).scrollBy(dx, dy);
        }

        @Override
        public final void onPageHidden(PageCache pageCache) {
        }

        @Override
        public final void onPageShown(PageCache pageCache) {
        }
    };
    /**
     * Set once a scroll reaches the bottom edge of the document's last page, and cleared by any
     * downward move (positive dy) or by dispose.
     */
    private boolean isHasScrollBottom = false;
    private PagesMgr mPagesMgr;
    private FocusQuadrangle mScrollable;
    /**
     * Scratch objects reused by zoomAt so each zoom step allocates nothing; not safe for
     * concurrent zooms.
     */
    private final Matrix mTempMatrix = new Matrix();
    private final RectF mTempRect = new RectF();

    /**
     * Static accessor through which the anonymous observer reaches mScrollable.
     */
    public static FocusQuadrangle getScrollable(PageScrollMgr pageScrollMgr) {
        return pageScrollMgr.mScrollable;
    }

    /**
     * The render view's base logic must be a PagesMgr, or the cast throws; the observer is
     * registered before mScrollable is created.
     */
    public PageScrollMgr(PDFRenderView pDFRenderView) {
        super(pDFRenderView);
        this.mDefaultCrossBorder = true;
        this.mPagesMgr = (PagesMgr) this.mRenderView.getBaseLogic();
        this.mPagesMgr.addObserver(this.pagesObserver);
        this.mScrollable = new FocusQuadrangle(this.mRenderView, this.mPagesMgr);
    }

    @Override
    public final void reboundIfNeeded() {
        // Runs only when no fling is in progress, edge adjustment is not aborted and dispose has
        // not cleared mPagesMgr.
        if ((this.mScroller == null || this.mScroller.isFinished()) && !this.mAbortAdjustEdge && this.mPagesMgr != null) {
            // A vertical gap of a pixel or more is animated back; at most one rebound animation is
            // queued at a time.
            if (Math.abs(this.mPagesMgr.getVerticalCorrection()) >= 1.0f) {
                if (!AnimationExecutor.getInstance().isReboundRunning()) {
                    AnimationExecutor.getInstance().addAnimation(new PageReboundAnimation(this.mPagesMgr));
                    return;
                }
                return;
            }
            // Gaps under one pixel are snapped into place without animation.
            this.mPagesMgr.adjustPagesIntoLayout();
        }
    }

    @Override
    public final float getScrollX() {
        return this.mPagesMgr.getMatrixValues()[0];
    }

    public final float getScrollY() {
        return this.mPagesMgr.getMinScale();
    }

    /**
     * True when the first page that is visible, in list order, is within one pixel as wide as the
     * layout; false when no page is visible.
     */
    public final boolean isPageFitWidth() {
        boolean fitWidth = false;
        ListIterator<PageCache> it = this.mPagesMgr.getPageList().listIterator();
        PageCache pageCache = null;
        // first visible page
        while (it.hasNext()) {
            pageCache = it.next();
            if (this.mPagesMgr.isVisible(pageCache.rect)) {
                break;
            }
            pageCache = null;
        }
        if (pageCache != null && Math.abs(pageCache.rect.width() - this.mPagesMgr.getLayoutRect().width()) < 1.0f) {
            fitWidth = true;
        }
        return fitWidth;
    }

    @Override
    public final boolean zoomAt(float factor, float pivotX, float pivotY) {
        if (this.mScrollable == null) {
            return false;
        }
        // The factor is passed through mScrollable first, and a result nearly equal to 1 means no
        // zoom and a false return.
        factor = this.mScrollable.getOuterScale(factor);
        boolean zoomed = !MathUtil.isNearlyEqual(1.0f, factor);
        if (zoomed) {
            RectF boundsOfPages = this.mPagesMgr.getBoundsOfPages(true);
            Matrix matrix = this.mTempMatrix;
            matrix.reset();
            matrix.setScale(factor, factor, pivotX, pivotY);
            RectF rectF = this.mTempRect;
            this.mTempMatrix.mapRect(rectF, boundsOfPages);
            RectF layoutRect = this.mPagesMgr.getLayoutRect();
            // move the focus so that the scaled pages stay attached to the layout edges
            if (rectF.left >= layoutRect.left || rectF.right <= layoutRect.right) {
                if (rectF.width() <= layoutRect.width()) {
                    pivotX = layoutRect.centerX();
                } else if (factor < 1.0f) {
                    if (boundsOfPages.left >= layoutRect.left) {
                        pivotX = layoutRect.left;
                    } else {
                        pivotX = layoutRect.right;
                    }
                }
            }
            // The same pivot rule is applied vertically, using top, bottom and height.
            if (rectF.top >= layoutRect.top || rectF.bottom <= layoutRect.bottom) {
                if (rectF.height() <= layoutRect.height()) {
                    pivotY = layoutRect.centerY();
                } else if (factor < 1.0f) {
                    if (boundsOfPages.top >= layoutRect.top) {
                        pivotY = layoutRect.top;
                    } else {
                        pivotY = layoutRect.bottom;
                    }
                }
            }
            float[] focus = {pivotX, pivotY};
            this.mPagesMgr.zoomPages(factor, focus[0], focus[1]);
        }
        return zoomed;
    }

    @Override
    public final boolean isOverScrollThreshold(int threshold) {
        // True once the pages' top plus threshold reaches 20% of the layout height below the
        // layout top. Example: layout top 0, height 1000 gives 200, so a pages top of 150 with
        // threshold 50 qualifies.
        return this.mPagesMgr.getBoundsOfPages(true).top + ((float) threshold) >= this.mPagesMgr.getLayoutRect().top + (this.mPagesMgr.getLayoutRect().height() * 0.2f);
    }

    @Override
    public final boolean scrollByPage(boolean forward) {
        if (isScrolling()) {
            return false;
        }
        // One step is 80% of the layout height, negated for a backward step, and then clipped by
        // mScrollable without crossing the border. A clipped result of 0 means nothing moves and
        // false is returned.
        float pageDistance = this.mPagesMgr.getLayoutRect().height() * 0.8f;
        float scrollDistanceByPage = !forward ? -pageDistance : pageDistance;
        scrollDistanceByPage = this.mScrollable.getOuterPoints(0.0f, scrollDistanceByPage, false)[1];
        boolean moved = scrollDistanceByPage != 0.0f;
        if (moved) {
            if (forward) {
                smoothScroll(0.0f, scrollDistanceByPage);
            } else {
                ReadModeStateMgr.getInstance().getClass();
                smoothScroll(0.0f, scrollDistanceByPage);
            }
        }
        return moved;
    }

    @Override
    public final void dispose() {
        // The observer is removed before mPagesMgr is nulled, since removing it needs the
        // reference.
        this.isHasScrollBottom = false;
        super.dispose();
        this.mPagesMgr.removeObserver(this.pagesObserver);
        this.mPagesMgr = null;
        this.mScrollable = null;
    }

    @Override
    public final boolean scrollBy(float dx, float dy, boolean crossBorder) {
        boolean equal;
        PageCache pageCache;
        ReadModeStateMgr.getInstance().getClass();
        boolean moved = false;
        int movingDown = dy > 0.0f ? 1 : 0;
        int movingUp = dy < 0.0f ? 1 : 0;
        // The requested deltas are clipped by mScrollable first; crossBorder decides whether they
        // may pass the page edges.
        float[] outerPoints = this.mScrollable.getOuterPoints(dx, dy, crossBorder);
        dx = outerPoints[0];
        dy = outerPoints[1];
        // keep the last page from moving above the layout bottom
        if (dy < 0.0f) {
            int layoutBottom = (int) this.mPagesMgr.getLayoutRect().bottom;
            int lastPageBottom = (int) this.mPagesMgr.getPageList().getLast().rect.bottom;
            // Example: layout bottom 1000, last page bottom 1100 and dy -300 would put the page
            // bottom at 800, so dy is cut to -100. Positions are truncated to int first.
            if (layoutBottom >= lastPageBottom) {
                dy = 0.0f;
            } else if (layoutBottom - dy > ((float) lastPageBottom)) {
                dy = (float) (layoutBottom - lastPageBottom);
            }
        }
        // A move counts only if either delta is at least 0.01 pixels; smaller moves are neither
        // applied nor reported.
        if (Math.abs(dx - 0.0d) >= 0.009999999776482582d || Math.abs(dy - 0.0d) >= 0.009999999776482582d) {
            moved = true;
        }
        if (movingDown != 0) {
            pageCache = this.mPagesMgr.getPageList().getFirst();
            if (pageCache.pageNum == 1) {
                equal = MathUtil.isNearlyEqual(dy, 0.0f);
                if (crossBorder) {
                    equal |= pageCache.rect.top + dy >= this.mPagesMgr.getLayoutRect().top;
                }
            }
            this.isHasScrollBottom = false;
        } else if (movingUp != 0) {
            // Upward and zero-dy moves use the same rule: with the document's last page in the
            // list, the bottom counts as reached when dy is nearly 0, or when the current page is
            // the last and the page bottom lands on the layout bottom (compared as int). With
            // crossBorder it also counts when the bottom would reach or pass the layout bottom.
            pageCache = this.mPagesMgr.getPageList().getLast();
            if (pageCache.pageNum == DocumentMgr.getInstance().getPageCount()) {
                equal = MathUtil.isNearlyEqual(dy, 0.0f);
                int currentPageNum = ((PageReadMgr) this.mRenderView.getReadManager()).getCurrentPageNum();
                RectF rect = pageCache.rect;
                if (dy < 0.0f && currentPageNum == DocumentMgr.getInstance().getPageCount() && ((int) (rect.bottom + dy)) == ((int) this.mPagesMgr.getLayoutRect().bottom)) {
                    equal = true;
                }
                if (crossBorder) {
                    equal |= rect.bottom + dy <= this.mPagesMgr.getLayoutRect().bottom;
                }
                if (equal && !this.isHasScrollBottom) {
                    this.isHasScrollBottom = true;
                }
            }
        } else {
            pageCache = this.mPagesMgr.getPageList().getLast();
            if (pageCache.pageNum == DocumentMgr.getInstance().getPageCount()) {
                equal = MathUtil.isNearlyEqual(dy, 0.0f);
                int currentPageNum = ((PageReadMgr) this.mRenderView.getReadManager()).getCurrentPageNum();
                RectF rect = pageCache.rect;
                if (dy < 0.0f && currentPageNum == DocumentMgr.getInstance().getPageCount() && ((int) (rect.bottom + dy)) == ((int) this.mPagesMgr.getLayoutRect().bottom)) {
                    equal = true;
                }
                if (crossBorder) {
                    equal |= rect.bottom + dy <= this.mPagesMgr.getLayoutRect().bottom;
                }
                if (equal && !this.isHasScrollBottom) {
                    this.isHasScrollBottom = true;
                }
            }
        }
        if (moved) {
            this.mScrollable.getClass();
            // All pages are shifted by the clipped deltas; mScrollable is brought up to date
            // through the observer's onScrolled.
            this.mPagesMgr.offsetPages(dx, dy);
            this.mScrollable.getClass();
        }
        return moved;
    }

    @Override
    public final void onScrollFinished() {
        reboundIfNeeded();
    }

    @Override
    public final void onGestureEnd() {
        // Re-enables edge adjustment on layout reset; unlike reboundIfNeeded, a rebound is queued
        // here even while a fling is still running.
        this.mPagesMgr.setNeedAdjustEdgeWhenResetLayout(true);
        if (Math.abs(this.mPagesMgr.getVerticalCorrection()) >= 1.0f && !AnimationExecutor.getInstance().isReboundRunning()) {
            AnimationExecutor.getInstance().addAnimation(new PageReboundAnimation(this.mPagesMgr));
        }
    }

    @Override
    public final void onGestureStart() {
        // Edge adjustment stays off while a finger is down, so a layout reset mid-gesture does not
        // pull pages back.
        this.mPagesMgr.setNeedAdjustEdgeWhenResetLayout(false);
    }

    @Override
    public final boolean fling(boolean crossBorder, float velocityX, float velocityY, int duration) {
        // The vertical velocity is clipped by mScrollable like a distance, without crossing the
        // border, before the base fling runs; the horizontal velocity is passed through unchanged.
        float outerY = this.mScrollable.getOuterPoints(0.0f, velocityY, false)[1];
        ReadModeStateMgr.getInstance().getClass();
        return super.fling(crossBorder, velocityX, outerY, duration);
    }

    @Override
    public final void zoomToRect(RectF rectF, RectF rectF2) {
        RectF layoutRect = this.mPagesMgr.getLayoutRect();
        RectF lastLayoutRect = this.mPagesMgr.getLastLayoutRect();
        // The factor is the new layout width over the old one. Each pivot p solves p + (old - p) *
        // factor = new for the top-left corner, so the old layout corner lands on the new one.
        // Example: widths 1000 to 500, old left 100, new left 50 gives offsetX 0 and pivot 0, and
        // 100 maps to 50.
        float width = rectF2.width() / rectF.width();
        float offsetX = layoutRect.left - (lastLayoutRect.left * width);
        float scaleComplement = 1.0f - width;
        zoomAt(width, offsetX / scaleComplement, (layoutRect.top - (width * lastLayoutRect.top)) / scaleComplement);
        reboundIfNeeded();
    }
}
