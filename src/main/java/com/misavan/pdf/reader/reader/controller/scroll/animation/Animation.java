/*
 * Base for timed animations with a fixed 200 ms duration: start records the animation-clock start
 * time, marks the animation running and returns prepare's verdict, and subclasses advance it in
 * update and end it with finish.
 */
package com.misavan.pdf.reader.reader.controller.scroll.animation;

import android.view.animation.AnimationUtils;

public abstract class Animation {
    protected final int mDuration;
    protected long mStartTime;
    private boolean mIsFinished;

    public Animation() {
        this.mDuration = 200;
        this.mIsFinished = true;
    }

    /**
     * Returning false tells a caller such as AnimationExecutor that there is nothing to animate.
     */
    public boolean prepare() {
        return true;
    }

    public final boolean isFinished() {
        return this.mIsFinished;
    }

    public abstract void update(final long currentTime);

    public final void finish() {
        if (this.mIsFinished) {
            return;
        }
        this.mIsFinished = true;
    }

    public final boolean start() {
        this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        this.mIsFinished = false;
        return this.prepare();
    }
}
