package com.misavan.pdf.reader.editor;

import android.view.MotionEvent;

/**
 * Callbacks raised as gestures act on a quadrangle: it is moved, resized, dragged or a corner
 * picked; the magnifier follows the touch.
 */
public interface IGestureController$GestureListener {
    void moveTo(Quadrangle quad);
    void onViewportMoved(float focusX, float focusY, float dispX, float dispY);
    void onPointSelected(Quadrangle quad, int corner, MotionEvent event);
    void onQuadrangleDragged(Quadrangle quad, MotionEvent event);
    void resizeTo(Quadrangle quad);
    void updateMagnifier(float focusX, float focusY, float dispX, float dispY);
    void onGestureCancelled();
}
