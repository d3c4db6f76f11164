/*
 * Coalesces calls into single runs of the wrapped Runnable on the main thread. run() queues at
 * most one post of mDelay. When mDelay fires, dispatchRunnable runs the target if mDelayTime has
 * passed since mPrevTime, or reposts for the time left. The constructor sets mDelayTime to 0, so
 * any run() calls made before the posted mDelay fires lead to a single execution.
 */
package com.pelveno.tool.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SDelayRunnable implements Runnable {

	private final Runnable mRunnable;

	private final int mDelayTime;

	private final boolean mIsMerge;

	private final Handler mHandler;

	private long mPrevTime;

	/**
	 * True while mDelay is posted; checked so that mDelay is never queued twice.
	 */
	private volatile boolean mInQue;

	private final Runnable mDelay = new Runnable() {

		@Override
		public final void run() {
			mInQue = false;
			SDelayRunnable.dispatchRunnable(SDelayRunnable.this);
		}
	};

	public SDelayRunnable(final Runnable runnable) {
		mRunnable = runnable;
		mDelayTime = 0;
		mIsMerge = true;
		mPrevTime = SystemClock.uptimeMillis();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public static void dispatchRunnable(final SDelayRunnable delayRunnable) {
		final long now = SystemClock.uptimeMillis();
		final long dt = Math.abs(now - delayRunnable.mPrevTime);
		final long dd = delayRunnable.mDelayTime;
		if (dt < dd) {
			final long nt = dd - dt;
			if (!delayRunnable.mInQue) {
				delayRunnable.mInQue = true;
				delayRunnable.mHandler.postDelayed(delayRunnable.mDelay, nt);
			}
		} else {
			delayRunnable.mRunnable.run();
			delayRunnable.mPrevTime = now;
		}
	}

	/**
	 * Removes a pending mDelay so the wrapped Runnable does not fire from it.
	 */
	public final void cancel() {
		if (mInQue) {
			mHandler.removeCallbacks(mDelay);
			mInQue = false;
		}
	}

	@Override
	public final void run() {
		// Merging moves the reference time forward on every call, so the delay is measured from
		// the latest call.
		if (mIsMerge) {
			mPrevTime = SystemClock.uptimeMillis();
		}

		final long delayTime = mDelayTime;
		if (!mInQue) {
			mInQue = true;
			mHandler.postDelayed(mDelay, delayTime);
		}

	}
}
