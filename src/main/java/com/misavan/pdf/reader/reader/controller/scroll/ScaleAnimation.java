/*
 * Animates a zoom by posting a step to the handler from setHandler, which must be set before
 * start. Each step eases the scale along a decelerating curve from the params' start value to its
 * end value and reports only the change since the last step, so the listener multiplies the
 * factors onto its current scale. mParams doubles as the running flag and is cleared when the
 * animation ends or is cancelled.
 */
package com.misavan.pdf.reader.reader.controller.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs a ScaleParams zoom over 250 ms in 16 ms steps on the given handler, handing each step's
 * factor (relative to the previous step) to the listener.
 */
public final class ScaleAnimation {

    public interface ScaleAnimListener {
        default void onScaleStart(ScaleParams params) {
        }

        /** factor is relative to the scale after the previous step. */
        default void onScale(float factor, float centerX, float centerY) {
        }

        default void onScaleEnd(ScaleParams params, boolean cancelled) {
        }
    }

    private static final long DURATION = 250L;

    private final DecelerateInterpolator mInterpolator = new DecelerateInterpolator();
    private Handler mHandler;
    private ScaleAnimListener mListener;
    private ScaleParams mParams;
    private long mStartTime;
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public ScaleAnimation(Context context) {
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setScaleAnimListener(ScaleAnimListener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mParams != null;
    }

    public void start(ScaleParams params) {
        // A zoom still running is first finished at its end scale, so its remaining factor is
        // applied before the new one starts.
        cancel(true);
        mParams = params;
        params.scaleX = params.startScaleX;
        params.scaleY = params.startScaleY;
        mStartTime = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onScaleStart(params);
        }
        mHandler.post(mStep);
    }

    /** Stops a running animation; with jumpToEnd the rest of the zoom is applied at once. */
    public void cancel(boolean jumpToEnd) {
        ScaleParams params = mParams;
        if (params == null) {
            return;
        }
        // onScaleEnd is told cancelled=true even when jumpToEnd applied the full end scale.
        mHandler.removeCallbacks(mStep);
        if (jumpToEnd) {
            applyTo(params, params.endScaleX, params.endScaleY);
        }
        mParams = null;
        if (mListener != null) {
            mListener.onScaleEnd(params, true);
        }
    }

    private void step() {
        ScaleParams params = mParams;
        if (params == null) {
            return;
        }
        // t is the elapsed time over 250 ms, capped at 1; for example, 125 ms gives t 0.5, which
        // the decelerating curve maps to 0.75, so a zoom from 1 to 2 reaches 1.75 halfway.
        float t = Math.min(1.0f, (SystemClock.uptimeMillis() - mStartTime) / (float) DURATION);
        float f = mInterpolator.getInterpolation(t);
        applyTo(params, params.startScaleX + (params.endScaleX - params.startScaleX) * f,
                params.startScaleY + (params.endScaleY - params.startScaleY) * f);
        if (t < 1.0f) {
            mHandler.postDelayed(mStep, 16L);
        } else {
            mParams = null;
            if (mListener != null) {
                mListener.onScaleEnd(params, false);
            }
        }
    }

    private void applyTo(ScaleParams params, float newScaleX, float newScaleY) {
        // The factor is the new scale over the last applied one, so 1.5 then 1.75 gives about
        // 1.167; a previous scale of 0 passes the new scale instead, and a factor of exactly 1 is
        // not reported.
        float factor = params.scaleX == 0.0f ? newScaleX : newScaleX / params.scaleX;
        params.scaleX = newScaleX;
        params.scaleY = newScaleY;
        if (mListener != null && factor != 1.0f) {
            mListener.onScale(factor, params.centerX, params.centerY);
        }
    }
}
