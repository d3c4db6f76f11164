package com.misavan.pdf.reader.editor;

import android.view.MotionEvent;

/**
 * Callbacks raised as gestures act on a quadrangle. onMove passes both the previous and the new
 * point.
 */
public interface IGestureController$GestureListener {
    void onQuadrangle(Quadrangle quad);
    void onScale(float scaleFactor, float focusX, float focusY, float touchSlop);
    void onQuadrangleEdgeSelect(Quadrangle quad, int corner, MotionEvent event);
    void onDragQuadrangle(Quadrangle quad, MotionEvent event);
    void onProjection(Quadrangle quad);
    void onMove(float lastX, float lastY, float newX, float newY);
    void onGestureCancel();
}
