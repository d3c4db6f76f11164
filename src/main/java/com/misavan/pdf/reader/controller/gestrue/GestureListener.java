package com.misavan.pdf.reader.controller.gestrue;

import android.view.MotionEvent;

/**
 * Gestures an editor (text, picture) takes over from the read mode: each returns true when the
 * editor consumed it. The base consumes nothing.
 */
public abstract class GestureListener {

    /** Double tap. */
    public boolean u(MotionEvent event) {
        return false;
    }

    /** Double-tap event. */
    public boolean v(MotionEvent event) {
        return false;
    }

    /** Down. */
    public boolean w(MotionEvent event) {
        return false;
    }

    /** Fling. */
    public boolean x(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /** Long press. */
    public boolean y(MotionEvent event) {
        return false;
    }

    /** Scale step. */
    public boolean z() {
        return false;
    }

    /** Scale begin. */
    public void A(ScaleGestureDetector detector) {
    }

    /** Scale end. */
    public void B() {
    }

    /** Scroll. */
    public boolean C(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /** Single tap confirmed. */
    public boolean D(MotionEvent event) {
        return false;
    }

    /** Up. */
    public boolean E(MotionEvent event) {
        return false;
    }
}
