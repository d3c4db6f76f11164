package com.misavan.pdf.reader.controller.gestrue;

import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

/**
 * Turns the render view's touch events into scrolling, zooming and taps for one read mode.
 */
public interface IGestureDispatch {

    void onTouchEvent(MotionEvent event);

    GestureDetectorCompat getGestureDetector();

    /** An editor's listener, asked first about each gesture; null restores reading. */
    void setGestureListener(GestureListener gestureListener);

    GestureListener getGestureListener();

    void dispose();
}
