package com.misavan.pdf.reader.controller.gestrue;

import android.view.MotionEvent;

/**
 * Gestures an editor (text, picture) takes over from the read mode: each returns true when the
 * editor consumed it. The base consumes nothing.
 */
public abstract class GestureListener {

    /** Double tap. */
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    /** Double-tap event. */
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    /** Down. */
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /** Fling. */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /** Long press. */
    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    /** Scale step. */
    public boolean onScale() {
        return false;
    }

    /** Scale begin. */
    public void onScaleBegin(ScaleGestureDetector detector) {
    }

    /** Scale end. */
    public void onScaleEnd() {
    }

    /** Scroll. */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /** Single tap confirmed. */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /** Up. */
    public boolean onUp(MotionEvent event) {
        return false;
    }
}
