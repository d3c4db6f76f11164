/*
 * Serves as the scroll-bar surface over the PDF render view: it keeps its own scroll offsets
 * instead of scrolling children, and hands them to the framework's scroll bars through the compute
 * overrides. onScrolled, scrollToPage and updateLayoutRect change the float offsets mRealScrollX
 * and mRealScrollY. updateScrollPosition clamps and rounds those into mScrollX and mScrollY, and
 * updateFastScroller then moves the FastScroller thumb. A fast thumb is switched on when scrolling
 * gets fast and switched off through its dismiss callback, and that state is mirrored into the
 * render view's isFastScrollBarShowing flag.
 */
package com.misavan.pdf.reader.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.page.PageReadMgrExpand;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

public class CusScrollBar extends ScrollView {

    /**
     * Fling speed, in pixels per second scaled by density, at which the fast thumb appears;
     * onScrolled needs 2.5 times this value for drag speed.
     */
    protected static final float AWAKE_THUMB_SCROLLBAR_VELOCITY = 2000 * PDFENV.getDip();
    private final PDFRenderView mPDFRenderView;
    private boolean mFastScrollEnabled;
    /**
     * Rounded, non-negative offsets reported to the framework, derived from the float fields below
     * by updateScrollPosition.
     */
    public int mScrollY = 0;
    public int mScrollX = 0;

    /**
     * Unclamped offsets that accumulate the scroll deltas; they can go negative.
     */
    public float mRealScrollY = 0;
    public float mRealScrollX = 0;

    /**
     * Last rectangle passed to updateLayoutRect; a left value of -1 means none has been passed
     * yet.
     */
    private final RectF mLastDrawWinSize = new RectF();
    private long lastScrollTime = 0;

    private FastScroller mFastScroller;

    /**
     * 页面控制器.
     */
    private PageReadMgrExpand getPageExpand() {
        // 只有handler不为空时才行
        if ((getHandler() == null)
                || !ReadModeStateMgr.getInstance().isPageMode()) {
            return null;
        }
        // Null is returned when the view has no handler or the reader is not in page mode, and
        // callers treat null as nothing to do.
        return mPDFRenderView.getReadManagerExpand()
                .getPageExpand();
    }

    /**
     * Returns the scroll offset corresponding to the given position of the thumb.
     *
     * @param thumbOffset the vertical offset of the thumb
     * @return the scroll offset, clamped to [0, range - extent]
     */
    public final float scrollOffsetFromThumb(float thumbOffset) {
        final int verticalScrollRange = computeVerticalScrollRange();
        final int verticalScrollExtent = computeVerticalScrollExtent();
        final int viewHeight = getHeight();
        final int thumbHeight = mFastScroller.getThumbHeight();
        // Maps thumb travel onto content travel: with range 5000, extent 1000, view height 1000
        // and thumb height 100, a thumb offset of 450 gives 450*4000/900 = 2000.
        float scrollOffset = thumbOffset * (verticalScrollRange - verticalScrollExtent)
                / (viewHeight - thumbHeight);
        // Clamps to [0, range - extent]; with the numbers above, an offset of 4500 becomes 4000.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset + verticalScrollExtent > verticalScrollRange) {
            scrollOffset = verticalScrollRange - verticalScrollExtent;
        }
        return scrollOffset;
    }

    public CusScrollBar(Context context, PDFRenderView renderView) {
        super(context);
        mPDFRenderView = renderView;
        setOverScrollMode(View.OVER_SCROLL_NEVER);// 滚动到底时不显示阴影等
        // 启用滚动条
        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);
        // Redraws whenever PositionUtil reports a new total height, because the vertical range is
        // derived from it.
        PositionUtil.getInstance().addHeightChangeListener(() -> CusScrollBar.this.postInvalidate());
        // -1 marks that no layout has happened yet, so the first updateLayoutRect call does not
        // shift the offsets.
        mLastDrawWinSize.left = -1;
        if (DisplayUtil.supportsLayoutDirection()) {
            // 设置为从右向左的布局方向
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public final int computeHorizontalScrollOffset() {
        return mScrollX;
    }

    /**
     * 总共的宽，总共的页数的宽.
     */
    @Override
    public final int computeHorizontalScrollRange() {
        PageReadMgrExpand pageExpad = null;
        if ((pageExpad = getPageExpand()) == null) {
            // 非页面模式下，scroll max值没有意义，可以返回0，也可以返回原来的值，这里暂时返回原来的值
            return super.computeHorizontalScrollRange();
        }
        // In page mode the horizontal range is the rounded width of the whole document rectangle.
        return Math.round(pageExpad.getDocumentRect().width());
    }

    @Override
    public final int computeVerticalScrollOffset() {
        return mScrollY;
    }

    @Override
    public final int computeVerticalScrollRange() {
        if (mPDFRenderView == null
                || mPDFRenderView.getScrollManager() == null) {
            return getHeight();
        }
        // The range is the unscaled total height from PositionUtil times the current zoom scale,
        // e.g. 10000 at scale 1.5 gives 15000; a product of zero or less falls back to the view
        // height.
        final float scale = mPDFRenderView.getScrollManager().getScale();
        final int pageTotalH = (int) (PositionUtil.getInstance().getTotalHeight() * scale);
        return pageTotalH <= 0 ? getHeight() : pageTotalH;
    }

    public final void checkFastScrollVelocity(float velocity) {

        // Only flings at or above the threshold switch to the fast thumb, and the normal vertical
        // bar is hidden while the thumb shows.
        if (Math.abs(velocity) < AWAKE_THUMB_SCROLLBAR_VELOCITY) {
            return;
        }

        CusScrollBar.this.setVerticalScrollBarEnabled(false);
        mPDFRenderView.isFastScrollBarShowing = true;
        setFastScrollEnabled(true);
        updateFastScroller();
        invalidate();
    }

    public final void scrollToCurrentPage() {
        scrollToPage(mPDFRenderView.getReadManager().getCurrentPageNum() - 1);
    }

    /**
     * Run by FastScroller when the thumb is dismissed: it clears the enabled flag without dropping
     * mFastScroller and brings back the normal bar.
     */
    private final Runnable mFastScrollDismissListener = new Runnable() {
        @Override
        public void run() {
            disableFastScroll();
            mPDFRenderView.isFastScrollBarShowing = false;
            setVerticalScrollBarEnabled(true);
        }
    };

    public final void onScrolled(float nx, float ny) {
        PDFRenderViewLogic view = mPDFRenderView;

        // 计算得到页面位置，这个坐标有可能是负数
        mRealScrollY -= ny;
        mRealScrollX -= nx;

        // The deltas are subtracted, so a negative ny raises the offset; clamping to zero happens
        // only in updateScrollPosition.
        updateScrollPosition();
        awakenScrollBars();


        // 滚动速度过快时，启用快滚及滚动条的样式
        long tmpTime = System.currentTimeMillis();
        // Speed is taken from the time since the previous call, e.g. ny of 120 px over 20 ms gives
        // 6000 px/s, which enables the thumb if it reaches 2.5 times the threshold; requiring
        // tmpTime > lastScrollTime avoids dividing by zero within one millisecond.
        if (lastScrollTime > 0 && !mFastScrollEnabled && tmpTime > lastScrollTime) {
            float verticalDistance = Math.abs(ny);
            float currentVerticalVelocity = verticalDistance * 1000 / (tmpTime - lastScrollTime);
            if (currentVerticalVelocity >= AWAKE_THUMB_SCROLLBAR_VELOCITY * 2.5) {
                setFastScrollEnabled(true);
                setVerticalScrollBarEnabled(false);
            }
        } else if (mFastScrollEnabled) {
            setVerticalScrollBarEnabled(false);
        }
        lastScrollTime = tmpTime;
        updateFastScroller();
        invalidate();
    }

    public final void updateFastScroller() {
        if (mFastScroller != null) {
            final int verticalScrollRange = computeVerticalScrollRange();
            final int verticalScrollExtent = computeVerticalScrollExtent();
            // Uses the clamped mScrollY, so updateScrollPosition has to run first, as it does in
            // onScrolled and scrollToPage.
            final float newThumbY = mFastScroller.computeThumbY(mScrollY,
                    verticalScrollExtent, verticalScrollRange);
            mFastScroller.setThumbY(newThumbY);
        }
    }

    @Override
    public int getVerticalScrollbarWidth() {
        // Widens the reported bar width to fit the thumb when the fast thumb is set to always
        // show.
        if (mFastScrollEnabled && mFastScroller.isAlwaysShow()) {
            return Math.max(super.getVerticalScrollbarWidth(),
                    mFastScroller.getThumbWidth());
        } else {
            return super.getVerticalScrollbarWidth();
        }
    }

    /**
     * 滚动到具体的页面，传入的参数是从0开始计，即0 index的...
     */
    public final void scrollToPage(int index) {
        PageReadMgrExpand pageExpand = getPageExpand();
        if (pageExpand == null) {
            return;
        }
        // Returns early when not in page mode or when the page has no rectangle.
        RectF originPageSize = pageExpand.getPageRect(index);
        if ((originPageSize == null) || originPageSize.isEmpty()) {
            return;
        }

        // 计算得到页面位置，这个坐标有可能是负数
        float scrollY = PositionUtil.getInstance().getPageOffset(index);
        // The offset is the unscaled page position times zoom, minus the page rect's top, plus the
        // last layout top: e.g. position 2000 at scale 1.5 gives 3000, and with a page top of 40
        // and a layout top of 0 the offset is 2960.
        final float scale = mPDFRenderView.getScrollManager().getScale();
        scrollY *= scale;
        scrollY -= originPageSize.top;
        mRealScrollY = scrollY + mLastDrawWinSize.top;

        RectF documentSize = pageExpand.getDocumentRect();
        // The horizontal offset is the distance from this view's left edge to the document's left
        // edge.
        mRealScrollX = this.getLeft() - documentSize.left;
        updateScrollPosition();
        updateFastScroller();
        invalidate();
    }

    public final void updateLayoutRect(RectF docSize) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
                .getLayoutParams();
        // Moves and sizes this view to the document rectangle; the cast needs the current layout
        // params to be FrameLayout params.
        params.topMargin = (int) docSize.top;
        params.leftMargin = (int) docSize.left;
        params.width = (int) docSize.width();
        params.height = (int) docSize.height();
        setLayoutParams(params);
        if (mLastDrawWinSize.left != -1) {
            // 初始值（-1）时不需要滚动
            mRealScrollY += (docSize.top - mLastDrawWinSize.top);
            mRealScrollX += (docSize.left - mLastDrawWinSize.left);
            updateScrollPosition();
        }
        mLastDrawWinSize.set(docSize);
    }

    /**
     * 只能在主线程调用
     */
    public final void updateScrollPosition() {
        // Negative float offsets clamp to 0 and others round to the nearest integer, e.g. 12.5
        // gives 13.
        if (mRealScrollY < 0) {
            mScrollY = 0;
        } else {
            mScrollY = Math.round(mRealScrollY);
        }

        if (mRealScrollX < 0) {
            mScrollX = 0;
        } else {
            mScrollX = Math.round(mRealScrollX);
        }
        requestLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing but the fast thumb, and only while it is enabled.
        if (mFastScroller != null && mFastScrollEnabled) {
            mFastScroller.drawThumb(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mFastScroller != null) {
            // The thumb bounds follow the new width, and the thumb is then repositioned for the
            // new height and range.
            mFastScroller.updateThumbBounds(w);
            updateFastScroller();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The fast thumb sees the event first, and ScrollView handles it only if the thumb
        // declines.
        if (mFastScroller != null && mFastScroller.handleTouchEvent(ev)) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Set whether or not the fast scroll indicator should always be shown.
     * If true, this will imply that fast scrolling has been enabled.
     */
    public void setFastScrollAlwaysVisible(boolean alwaysShow) {
        // Enables fast scrolling first so a thumb exists, though setFastScrollEnabled may still
        // refuse and leave none.
        if (alwaysShow && !mFastScrollEnabled) {
            setFastScrollEnabled(true);
        }

        if (mFastScroller != null) {
            mFastScroller.setAlwaysShow(alwaysShow);
        }
    }

    /**
     * Set whether or not the fast scroller is enabled.
     * Note that setting whether or not the fast scroller is always shown
     * with {@link #setFastScrollAlwaysVisible(boolean)} will override this
     * property.
     */
    public void setFastScrollEnabled(boolean enabled) {
        // Single-page documents, or content no taller than the view (e.g. a range of 800 in an
        // 800-high view), force fast scrolling off and keep the normal bar.
        if (DocumentMgr.getInstance().getPageCount() <= 1
                || computeVerticalScrollRange() <= getHeight()) {
            setVerticalScrollBarEnabled(true);
            enabled = false;
        }
        mFastScrollEnabled = enabled;
        if (mPDFRenderView != null) {
            mPDFRenderView.isFastScrollBarShowing = mFastScrollEnabled;
        }

        // The FastScroller is created on enable and reset then dropped on disable, so after this
        // method fast scrolling off means mFastScroller is null.
        if (enabled) {
            if (mFastScroller == null) {
                mFastScroller = new FastScroller(this,
                        mFastScrollDismissListener);
            }
        } else {
            if (mFastScroller != null) {
                // 重置快速滚动条状态
                mFastScroller.setState(0);
                mFastScroller = null;
            }
        }
    }

    public void setThumbDrawable(int resId) {
        if (mFastScroller != null) {
            mFastScroller.setThumbDrawable(resId);
        }
    }

    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);
        if (mFastScroller != null) {
            mFastScroller.setPosition(position);
        }
    }

    /**
     * Clears only the flag, so the FastScroller object stays until setFastScrollEnabled(false) is
     * called.
     */
    private void disableFastScroll() {
        mFastScrollEnabled = false;
    }
}
