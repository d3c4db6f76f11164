package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.gestrue.GestureListener;

/**
 * The page's gestures in the fill mode: a tap places a mark of the mode's type (or picks the mark
 * there), a drag on the picked mark moves it, and everything else scrolls and zooms as usual.
 */
public final class FillGestureController extends GestureListener {

    /** 1 check, 2 cross, 3 rect, 4 dot, 5 line; -1 when no mark tool is on. */
    private int mFillMode = -1;
    private ShapeController mWidget;

    public int getFillMode() {
        return mFillMode;
    }

    public void setFillMode(int fillMode) {
        mFillMode = fillMode;
        if (mWidget != null) {
            mWidget.reset();
        }
    }

    public ShapeController getWidget() {
        if (mWidget == null) {
            mWidget = new ShapeController(this);
        }
        return mWidget;
    }

    public void drawShape(Canvas canvas) {
        if (mWidget != null) {
            mWidget.drawShape(canvas);
        }
    }

    public void dispose() {
        if (mWidget != null) {
            mWidget.dispose();
            mWidget = null;
        }
    }

    /** Down: the picked mark takes the gesture when it is under the finger. */
    @Override
    public boolean onDown(MotionEvent event) {
        return mFillMode != -1 && getWidget().dispatchTouchEvent(event);
    }

    /** Scroll: drags the picked mark while it has the gesture. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return mFillMode != -1 && getWidget().dispatchTouchEvent(e2);
    }

    /** Up: the move or scale of the mark is committed. */
    @Override
    public boolean onUp(MotionEvent event) {
        return mFillMode != -1 && getWidget().dispatchTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return mFillMode != -1 && getWidget().onFling(e1, e2, velocityX, velocityY);
    }

    /** A tap: a mark is placed there, or the mark there is picked. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (mFillMode == -1) {
            return false;
        }
        ShapeController widget = getWidget();
        widget.setPageCache(widget.getCacheAt(event.getX(), event.getY()));
        return widget.handleTouchDown(event);
    }
}
