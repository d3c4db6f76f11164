package com.misavan.pdf.reader.editor;

import android.view.MotionEvent;

/**
 * A controller that turns gestures on an editor's box into changes of the box.
 */
public interface IGestureController {

    /**
     * Told as the box's handle or the box itself is dragged, and when the drag ends.
     */
    interface GestureListener {
        /** A handle (1 left, 2 right) is dragged; the box as it would become. */
        void onPointSelected(Quadrangle quadrangle, int handle, MotionEvent event);

        /** The box is dragged. */
        void onQuadrangleDragged(Quadrangle quadrangle, MotionEvent event);

        /** A handle drag ended with the box as resized. */
        void onQuadrangleConfirmed(Quadrangle quadrangle);

        /** A drag of the box ended at its new place. */
        void onFocusChanged(Quadrangle quadrangle);

        /** The view under the box moved while a gesture went on. */
        void onViewportMoved(float focusX, float focusY, float dispX, float dispY);

        /** The magnifier follows the touch at a point. */
        void updateMagnifier(float focusX, float focusY, float dispX, float dispY);

        /** The gesture ended without a change. */
        void onGestureCancelled();
    }
}
