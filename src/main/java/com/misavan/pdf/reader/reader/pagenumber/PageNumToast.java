/*
 * Times the end of a page-number toast on the main thread: the fade runnable re-posts itself until
 * 700 ms have passed since its first run. It then resets its start time, clears the alpha
 * transformation and calls the finish callback.
 */
package com.misavan.pdf.reader.reader.pagenumber;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.animation.AnimationUtils;

import com.misavan.pdf.reader.reader.PDFRenderView;

public final class PageNumToast{

    public PageNumToast(final PDFRenderView view,
                        final PageNumCallback callback){

        super();

        new Rect();
        new RectF();
        new Path();
        new TextPaint();
        new Paint.FontMetricsInt();

        final float scale = view.getContext()
                .getResources().getDisplayMetrics().density;

        mCallback = callback;
        // Bound to the main looper, so the fade runnable always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        mCurrAnim = new AlphaAnim();
    }

    public void drawToast(final Canvas canvas,
                          final int viewWidth,
                          final int actionBarHeight,
                          final int bottomSafeMargin){
    }

    public interface PageNumCallback{
        void onFinished();
    }

    private AlphaAnim mCurrAnim = null;

    private final Handler mHandler;
    private final PageNumCallback mCallback;
    /**
     * Zero means no fade is being timed; the runnable stamps it on its first run and zeroes it
     * when done.
     */
    private long mFadeStartTime = 0;

    private Runnable mFadeRunnable = new Runnable(){
        @Override
        public void run(){
            setVisible(false);
            if(mFadeStartTime == 0){
                mFadeStartTime = SystemClock.uptimeMillis();
            }
            final long duration =
                    Math.abs(
                            SystemClock.uptimeMillis() - mFadeStartTime);
            // Example: the first run measures 0 ms and re-posts after 700 ms; the next run
            // measures about 700 and ends the fade.
            if(duration < 700){
                mHandler.postDelayed(this, 700 - duration);
                setVisible(true);
            }else{
                AnimationUtils.currentAnimationTimeMillis();
                mFadeStartTime = 0;
                // Resets the transformation to an unmodified state, alpha 1, before the callback
                // runs.
                mCurrAnim.mTransform.clear();
                if(mCallback != null){
                    mCallback.onFinished();
                }
            }
        }
    };

    private void setVisible(final boolean visible){
    }
}
