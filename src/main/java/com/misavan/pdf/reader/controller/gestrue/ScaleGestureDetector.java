/*
 * Adapts the platform pinch detector to a listener that receives this wrapper instead of the
 * platform object, so callers read the scale factor and focus through the getters here. Touch
 * events passed to onTouchEvent drive the platform detector, which calls back through the adapter
 * built in the constructor.
 */
package com.misavan.pdf.reader.controller.gestrue;

import android.content.Context;

import android.view.MotionEvent;

/**
 * Pinch detection for the render view, over the platform detector; its listener is told of each
 * scale step and of the start and end of a pinch.
 */
public final class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        void onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    private final android.view.ScaleGestureDetector mDetector;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        mDetector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector detector) {
                        // The listener's result decides whether the platform detector treats this
                        // step as consumed. On true the next scale factor is measured from this
                        // event; on false it keeps building from the last consumed one.
                        return listener.onScale(ScaleGestureDetector.this);
                    }

                    @Override
                    public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
                        listener.onScaleBegin(ScaleGestureDetector.this);
                        // Returning true lets the platform detector go on with every pinch it
                        // starts, whatever the listener does.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(android.view.ScaleGestureDetector detector) {
                        listener.onScaleEnd(ScaleGestureDetector.this);
                    }
                });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return mDetector.isInProgress();
    }

    public float getScaleFactor() {
        return mDetector.getScaleFactor();
    }

    public float getFocusX() {
        return mDetector.getFocusX();
    }

    public float getFocusY() {
        return mDetector.getFocusY();
    }
}
