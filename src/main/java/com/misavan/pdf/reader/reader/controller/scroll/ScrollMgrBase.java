/*
 * Scroll and zoom controller for a PDFRenderView, built on a PdfScroller and a main-thread
 * Handler. Programmatic scrolls (startScroll and smoothScrollTo) start the scroller and post
 * ScrollRunnable, which calls updateScroll every 16 ms, while flings are stepped by computeScroll.
 * Both paths turn the scroller's absolute position into deltas against mPreScrollX/Y and hand them
 * to scrollBy, aborting when scrollBy returns false. The running flag, baseline and target are
 * shared by both paths and cleared by resetScrollState through onScrollEnd; zoom steps come from
 * ScaleAnimation and go to zoomAt.
 */
package com.misavan.pdf.reader.reader.controller.scroll;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

/**
 * Description 滚动的设置和回调
 */

public abstract class ScrollMgrBase implements IScrollManager {
    protected final ScaleAnimation mScaleAnimation;
    /**
     * Cross-border flag used by computeScroll, smoothScrollBy and the end-of-scroll catch-up; it
     * holds Java's default false unless a subclass sets it.
     */
    protected boolean mDefaultCrossBorder;
    protected Handler mHandler;
    /**
     * Set when a fling or programmatic scroll starts and cleared by resetScrollState; updateScroll
     * does its final catch-up only while it is set.
     */
    protected boolean mIsScrolling;
    /**
     * Last scroller position already passed to scrollBy; each delta is measured from it, and
     * resetScrollState zeroes it so the next scroll counts from 0.
     */
    protected int mPreScrollX;
    protected int mPreScrollY;
    protected PDFRenderView mRenderView;
    protected PdfScroller mScroller;
    // 水平方向的最终位置
    protected float mTarScrollX;
    // 竖直方向的最终位置
    protected float mTarScrollY;
    /** 为 true 时开始 fling 前不中止当前滚动 */
    protected boolean mAbortAdjustEdge;
    /**
     * Posted by computeScroll to poll again when a pass produced no movement.
     */
    private final Runnable mComputeRunnable;
    private final ScrollRunnable mScrollRunnable;
    /**
     * 30% of the scroller's maximum fling velocity, the threshold isFastFling checks the vertical
     * velocity against.
     */
    private final int mFastVelocityY;
    /**
     * True between the first computeScroll pass of a running scroller and the pass that sees it
     * finished.
     */
    private boolean mFling;
    /**
     * Animation-clock time of the previous smoothScrollTo call, used for its 250 ms jump rule.
     */
    private long mLastSmoothScroll;
    private int mVelocityY;

    public ScrollMgrBase(final PDFRenderView renderView) {
        this.mFling = false;
        this.mHandler = new Handler(Looper.getMainLooper());
        // Built while mDefaultCrossBorder still holds false, so the runnable starts with false.
        this.mScrollRunnable = new ScrollRunnable();
        this.mComputeRunnable = new Runnable() {
            @Override
            public final void run() {
                // The null check makes a pass that is still queued after dispose do nothing.
                if (ScrollMgrBase.this.mScroller != null) {
                    ScrollMgrBase.this.computeScroll();
                }
            }
        };
        this.mRenderView = renderView;
        this.mScroller = new PdfScroller(this.mRenderView.getContext());
        this.mFastVelocityY = ((int) (this.mScroller.getMaxFlingVelocity() * 0.3f));
        this.mScaleAnimation = new ScaleAnimation(this.mRenderView.getContext());
        this.mScaleAnimation.setHandler(HandlerUtil.getInstance().getMainHandler());
        this.mScaleAnimation.setScaleAnimListener(new ScaleAnimation.ScaleAnimListener() {
            @Override
            public void onScale(float factor, float centerX, float centerY) {
                if (zoomAt(factor, centerX, centerY)) {
                    mRenderView.invalidate();
                }
            }
        });
    }

    /**
     * One step of a programmatic scroll: it reads the scroller, applies the movement since the
     * last step, and reposts itself; once the scroller is done it settles on the target and ends
     * the scroll.
     */
    public static void updateScroll(final ScrollMgrBase scrollMgr, final boolean crossBorder) {
        if (scrollMgr.mScroller != null) {
            // A false result from computeScrollOffset is treated as the end of the animation.
            final boolean finished = !scrollMgr.mScroller.computeScrollOffset();
            final int x = scrollMgr.mScroller.getCurrX();
            final int y = scrollMgr.mScroller.getCurrY();
            // 小于0这里必须是大于号
            if ((x <= 0 && x - scrollMgr.mPreScrollX > 0) || (x > 0 && x - scrollMgr.mPreScrollX < 0)) {
                // Moving back toward zero only shifts the baseline and yields a zero delta: with
                // mPreScrollX -10 and x -5 the baseline becomes -5, while with mPreScrollX 0 and x
                // -10 nothing changes and dx below is -10.
                scrollMgr.mPreScrollX = x;
            }
            if ((y <= 0 && y - scrollMgr.mPreScrollY > 0) || (y > 0 && y - scrollMgr.mPreScrollY < 0)) {
                scrollMgr.mPreScrollY = y;
            }
            if (finished) {
                // At the end, any gap between the last applied position and the stored target is
                // scrolled directly so the view lands on the target.
                if (scrollMgr.mIsScrolling && (scrollMgr.mPreScrollX != scrollMgr.mTarScrollX || scrollMgr.mPreScrollY != scrollMgr.mTarScrollY)) {
                    scrollMgr.scrollBy(scrollMgr.mTarScrollX - scrollMgr.mPreScrollX, scrollMgr.mTarScrollY - scrollMgr.mPreScrollY, scrollMgr.mDefaultCrossBorder);
                }
                scrollMgr.onScrollEnd();
            } else {
                final int dx = x - scrollMgr.mPreScrollX;
                final int dy = y - scrollMgr.mPreScrollY;
                if (dx != 0 || dy != 0) {
                    // A refused step aborts the scroll and returns without reposting or advancing
                    // the baseline.
                    if (!scrollMgr.scrollBy(dx, dy, crossBorder)) {
                        scrollMgr.abortScroll();
                        return;
                    }
                    scrollMgr.mPreScrollX = x;
                    scrollMgr.mPreScrollY = y;
                }
                // Keeps stepping every 16 ms until the scroller finishes or a step is refused.
                scrollMgr.mHandler.postDelayed(scrollMgr.mScrollRunnable, 16L);
            }
        }
    }

    @Override
    public final boolean isFastFling() {
        // True only while the scroller runs and the last fling's vertical speed is at least
        // mFastVelocityY.
        return !this.mScroller.isFinished() && Math.abs(this.mVelocityY) >= this.mFastVelocityY;
    }

    @Override
    public void refresh() {
    }

    @Override
    public float getOffset() {
        return 0.0f;
    }

    /**
     * Fling stepper; it uses the same baseline rule as updateScroll but always scrolls with
     * mDefaultCrossBorder and fires onFlingStart on its first active pass.
     */
    @Override
    public final void computeScroll() {
        if (this.mScroller.computeScrollOffset()) {
            if (!this.mFling) {
                this.onFlingStart();
            }
            this.mFling = true;
            final int x = this.mScroller.getCurrX();
            final int y = this.mScroller.getCurrY();
            if ((x <= 0 && x - this.mPreScrollX > 0) || (x > 0 && x - this.mPreScrollX < 0)) {
                this.mPreScrollX = x;
            }
            if ((y <= 0 && y - this.mPreScrollY > 0) || (y > 0 && y - this.mPreScrollY < 0)) {
                this.mPreScrollY = y;
            }
            final int dx = x - this.mPreScrollX;
            final int dy = y - this.mPreScrollY;
            if (dx != 0 || dy != 0) {
                // A refused step or a veto from shouldStopFling aborts the fling; the baseline
                // still moves to the new position.
                if (!this.scrollBy(dx, dy, this.mDefaultCrossBorder) || this.shouldStopFling(dy)) {
                    this.abortScroll();
                }
                this.mPreScrollX = x;
                this.mPreScrollY = y;
            } else {
                // Polls again only when this pass moved nothing; after a real move no repost is
                // made here.
                this.mHandler.postDelayed(this.mComputeRunnable, 16L);
            }
        } else if (this.mScroller.isFinished() && this.mFling) {
            this.mFling = false;
            this.onScrollEnd();
            this.mRenderView.invalidate();
        }
    }

    @Override
    public void startFling(final float velocityX, final float velocityY) {
        // Bounds of ±16777215 on both axes, so the velocity alone decides where the fling stops.
        this.fling((int) velocityX, velocityY, -16777215, 16777215, -16777215, 16777215);
    }

    /**
     * A zero velocity on both axes leaves the current scroll untouched.
     */
    public final void fling(final float velocityX, final float velocityY, final int minX, final int maxX, final int minY, final int maxY) {
        if (velocityX != 0.0f || velocityY != 0.0f) {
            if (!this.mAbortAdjustEdge) {
                this.abortScroll();
            }
            this.mIsScrolling = true;
            // The vertical velocity is kept for isFastFling; the scroller's end point becomes the
            // target.
            this.mScroller.fling((int) velocityX, this.mVelocityY = (int) velocityY, minX, maxX, minY, maxY);
            this.mTarScrollX = this.mScroller.getFinalX();
            this.mTarScrollY = this.mScroller.getFinalY();
            // Fling steps come from computeScroll, so any queued updateScroll pass is dropped and
            // a redraw is requested.
            this.mHandler.removeCallbacks(this.mScrollRunnable);
            this.mRenderView.postInvalidate();
        }
    }

    /**
     * Hook for subclasses to end a fling after a vertical step; here it never stops one.
     */
    public boolean shouldStopFling(final int dy) {
        return false;
    }

    /**
     * Cancels the zoom and stops with a full reset before dropping the handler, scroller and view,
     * so it must be the last call on the manager.
     */
    @Override
    public void dispose() {
        this.mScaleAnimation.cancel(true);
        stopScroll(true);
        this.mHandler = null;
        this.mScroller = null;
        this.mRenderView = null;
    }

    public void onScrollChanged() {
    }

    @Override
    public void abortScroll() {
        this.stopScroll(false);
    }

    @Override
    public final boolean isFlinging() {
        return this.mFling;
    }

    @Override
    public final boolean isScrolling() {
        return this.mIsScrolling;
    }

    @Override
    public boolean isZoomFinished() {
        return !this.mScaleAnimation.isRunning();
    }

    @Override
    public final boolean startScale(final ScaleParams scaleParams) {
        // The animation is started unconditionally, and true is always returned.
        this.mScaleAnimation.start(scaleParams);
        return true;
    }

    public void onFlingStart() {
    }

    /**
     * Animates a scroll by (dx, dy) over 250 ms; each step goes to scrollBy with the scroll
     * marked running, and onScrollEnd follows the last one.
     */
    public final void startScroll(final float dx, final float dy) {
        this.abortScroll();
        this.mIsScrolling = true;
        // The delta itself is stored as the target that updateScroll settles on at the end.
        this.mScroller.startScroll((int) (this.mTarScrollX = dx), (int) (this.mTarScrollY = dy), 250);
        this.mHandler.removeCallbacks(this.mScrollRunnable);
        this.mHandler.post(this.mScrollRunnable);
    }

    public final boolean isScaling() {
        return this.mScaleAnimation.isRunning();
    }

    /**
     * Overrides must still reach resetScrollState, or the running flag, baseline and target stay
     * set.
     */
    public void onScrollEnd() {
        this.resetScrollState();
    }

    public final void resetScrollState() {
        this.mIsScrolling = false;
        this.mVelocityY = 0;
        this.mPreScrollX = 0;
        this.mPreScrollY = 0;
        this.mTarScrollX = 0.0f;
        this.mTarScrollY = 0.0f;
        this.mScrollRunnable.reset();
    }

    public final void abortAdjustEdge() {
        this.mAbortAdjustEdge = true;
    }

    @Override
    public final boolean smoothScrollBy(final float dx, final float dy, final int duration) {
        return this.smoothScrollTo(this.mDefaultCrossBorder, dx, dy, duration);
    }

    /**
     * Animates (dx, dy) over the given duration, but applies it at once when it is small or
     * follows another call closely, ending the scroll right away in that case.
     */
    public boolean smoothScrollTo(final boolean crossBorder, float dx, float dy, final int duration) {
        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        final long elapsed = currentAnimationTimeMillis - this.mLastSmoothScroll;
        // The timestamp is updated before any branch, so every call, even one that jumps, starts a
        // new 250 ms window.
        this.mLastSmoothScroll = currentAnimationTimeMillis;
        if (this.mIsScrolling) {
            this.abortScroll();
        }
        boolean result;
        // When both axes are within 5 units the move is applied at once.
        if (Math.abs(dx) > 5.0f || Math.abs(dy) > 5.0f) {
            // Calls less than 250 ms apart jump: calls at 1000 ms and 1100 ms give elapsed 100, so
            // the second scrolls instantly.
            if (elapsed < 250L) {
                result = this.scrollBy(dx, dy, crossBorder);
                this.onScrollEnd();
                return result;
            }
            this.mIsScrolling = true;
            this.mScroller.startScroll((int) (this.mTarScrollX = dx), (int) (this.mTarScrollY = dy), duration);
            this.mHandler.removeCallbacks(this.mScrollRunnable);
            // This scroll's cross-border choice rides on the runnable until reset restores the
            // default.
            this.mScrollRunnable.setCrossBorder(crossBorder);
            this.mHandler.post(this.mScrollRunnable);
            result = true;
        } else {
            result = this.scrollBy(dx, dy, crossBorder);
            this.onScrollEnd();
        }
        return result;
    }

    public final void stopScroll(final boolean reset) {
        // Acts if the scroller is still running, or on a full reset while a scroll is marked
        // running.
        if ((this.mScroller != null && !this.mScroller.isFinished()) || (reset && this.mIsScrolling)) {
            this.mHandler.removeCallbacks(this.mScrollRunnable);
            this.mHandler.removeCallbacks(this.mComputeRunnable);
            this.mScroller.abortAnimation();
            if (reset) {
                this.resetScrollState();
            } else if (!this.mFling) {
                // For a non-fling scroll the runnable goes to the front of the queue with the
                // default cross border, so its next updateScroll pass can run the end handling
                // once the scroller reports finished.
                this.mScrollRunnable.reset();
                this.mHandler.postAtFrontOfQueue(this.mScrollRunnable);
            }
            // For a fling, a redraw is requested; computeScroll is where mFling is cleared and
            // onScrollEnd runs.
            if (this.mFling) {
                this.mRenderView.postInvalidate();
            }
        }
    }

    @Override
    public final boolean smoothScroll(final float dx, final float dy) {
        return this.smoothScrollBy(dx, dy, 500);
    }

    /**
     * Main-thread step for programmatic scrolls that carries the cross-border flag for the current
     * scroll.
     */
    public final class ScrollRunnable implements Runnable {
        private boolean mCrossBorder;

        public ScrollRunnable() {
            this.mCrossBorder = ScrollMgrBase.this.mDefaultCrossBorder;
        }

        public final void reset() {
            this.mCrossBorder = ScrollMgrBase.this.mDefaultCrossBorder;
        }

        @Override
        public final void run() {
            updateScroll(ScrollMgrBase.this, this.mCrossBorder);
        }

        public final void setCrossBorder(final boolean mCrossBorder) {
            this.mCrossBorder = mCrossBorder;
        }
    }
}
