/*
 * Runs queued animations one at a time on the main looper through a single shared instance.
 * addAnimation appends to a FIFO queue and starts it only when nothing is running; runNext polls
 * until an animation's start returns true, finishing and skipping those that decline. The executor
 * then posts itself with no delay and calls update on each turn until the animation finishes,
 * after which it moves to the next. disposeInternal drops the current animation, the queue and all
 * pending posts.
 */
package com.misavan.pdf.reader.reader.controller.scroll.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

import java.util.LinkedList;

public final class AnimationExecutor extends AbsInstance implements Runnable {
    private static final AnimationExecutor ourInstance;

    static {
        ourInstance = new AnimationExecutor();
    }

    private final LinkedList<Animation> mAnimations;
    private final Handler mHandler;
    private Animation mCurAnimation;

    public AnimationExecutor() {
        this.mAnimations = new LinkedList();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public static AnimationExecutor getInstance() {
        return AnimationExecutor.ourInstance;
    }

    @Override
    public final void disposeInternal() {
        this.mCurAnimation = null;
        this.mAnimations.clear();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    public final void addAnimation(final PageReboundAnimation animation) {
        this.mAnimations.add(animation);
        // A running animation is left alone; the new one waits in the queue.
        if (this.mCurAnimation == null || this.mCurAnimation.isFinished()) {
            this.runNext();
        }
    }

    public final boolean isReboundRunning() {
        return this.mCurAnimation != null && !this.mCurAnimation.isFinished() && this.mCurAnimation instanceof PageReboundAnimation;
    }

    public final void runNext() {
        if (this.mAnimations.isEmpty()) {
            this.mCurAnimation = null;
            return;
        }
        while (!this.mAnimations.isEmpty()) {
            // Declined animations are finished and dropped, so mCurAnimation is null when the
            // queue runs out.
            if ((this.mCurAnimation = this.mAnimations.poll()).start()) {
                this.mHandler.post((Runnable) this);
                break;
            }
            this.mCurAnimation.finish();
            this.mCurAnimation = null;
        }
    }

    @Override
    public final void run() {
        if (this.mCurAnimation == null) {
            return;
        }
        if (!this.mCurAnimation.isFinished()) {
            this.mCurAnimation.update(AnimationUtils.currentAnimationTimeMillis());
            // Reposting with no delay makes update run on every turn of the main looper.
            this.mHandler.post((Runnable) this);
            return;
        }
        this.runNext();
    }
}
