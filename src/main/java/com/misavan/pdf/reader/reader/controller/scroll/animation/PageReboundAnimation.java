/*
 * Shifts the pages by the page manager's pending horizontal and vertical corrections over 200 ms
 * with an ease-out curve. prepare reads both corrections and declines when both are zero, and each
 * update applies only the part of the motion not yet applied through offsetPages, finishing once
 * the full distance is reached.
 */
package com.misavan.pdf.reader.reader.controller.scroll.animation;

import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;

public final class PageReboundAnimation extends Animation {
    final PagesMgr mPageMgr;
    private boolean mFlag;
    private float mPreScrollX;
    private float mPreScrollY;
    private float mDistanceX;
    private float mDistanceY;

    public PageReboundAnimation(final PagesMgr mPageMgr) {
        this.mFlag = true;
        this.mPageMgr = mPageMgr;
    }

    @Override
    public final boolean prepare() {
        this.mDistanceY = this.mPageMgr.getVerticalCorrection();
        this.mDistanceX = this.mPageMgr.getHorizontalCorrection();
        return this.mDistanceY != 0.0f || this.mDistanceX != 0.0f;
    }

    @Override
    public final void update(final long currentTime) {
        // Progress is elapsed time over 200 ms, clamped to 1 on the final step.
        float progress = (currentTime - this.mStartTime) * 1.0f / this.mDuration;
        if (progress >= 1.0f) {
            this.mFlag = false;
            progress = 1.0f;
        }
        // 减速插值
        final float fraction = (float) (1.0 - Math.pow(1.0f - progress, 2.0));
        // Only the increment is applied: with distance 100, progress 0.5 gives fraction 0.75, and
        // if 40 was applied so far dy is 35; the last step reaches fraction 1, so the steps add up
        // to exactly 100.
        final float dx = this.mDistanceX * fraction - this.mPreScrollX;
        final float dy = this.mDistanceY * fraction - this.mPreScrollY;
        this.mPreScrollX = this.mDistanceX * fraction;
        this.mPreScrollY = this.mDistanceY * fraction;
        this.mPageMgr.offsetPages(dx, dy);
        if (!this.mFlag) {
            this.finish();
        }
    }
}
