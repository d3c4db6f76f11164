package com.misavan.pdf.reader.shell.edit.common.controller;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.editor.IGestureController;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;

/**
 * Moves and resizes a text editor's box with the finger, and moves its caret by its handle. A
 * touch on the box's edge (a corner resizes, an edge moves) or inside the box while the whole box
 * is selected (state 1) starts a drag of a copy of the box; the listener hears it as it goes and
 * gets the box's new place when the finger lifts. A touch on the caret's handle moves the caret.
 */
public final class GestureController {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;
    private static final int CURSOR = 3;

    private final IPDFEditor mEditor;
    private final FocusQuadrangle mFocus = new FocusQuadrangle(0);
    private final PointF mCursorPoint = new PointF();
    private IGestureController.GestureListener mListener;
    private int mAction = NONE;
    private int mCorner = -1;
    private boolean mModified;

    public GestureController(IPDFEditor editor) {
        mEditor = editor;
    }

    public void setGestureListener(IGestureController.GestureListener listener) {
        mListener = listener;
    }

    public PointF getCursorPoint() {
        return mCursorPoint;
    }

    /** A move or resize of the box is under way. */
    public boolean isDirty() {
        return mAction == MOVE || mAction == RESIZE;
    }

    /** The box has been moved or resized. */
    public boolean isModified() {
        return mModified;
    }

    /** The caret is being moved by its handle. */
    public boolean isEditable() {
        return mAction == CURSOR;
    }

    /** The box as it is being dragged. */
    public FocusQuadrangle getFocusQuadrangle() {
        return mFocus;
    }

    /** A touch going down: starts a drag when it lands on the box or the caret's handle. */
    public boolean onTap(MotionEvent event) {
        onTouchDown(event);
        return mAction != NONE;
    }

    public void onTouchDown(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        mAction = NONE;
        mCursorPoint.set(x, y);
        Quadrangle box = mEditor.getSelectionQuadrangle().getQuadrangle();
        float slop = 24 * ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView().getScrollManager().getScale();
        mCorner = corner(box, x, y, slop);
        if (mEditor.hitsFocus(x, y)) {
            mAction = CURSOR;
        } else if (mCorner >= 0) {
            mAction = RESIZE;
        } else if (box.isNearEdge(x, y, slop) || mEditor.getState() == 1 && box.containsPoint(x, y)) {
            mAction = MOVE;
        }
        if (isDirty()) {
            mFocus.setInner(box);
        }
    }

    /** The corner of the box near the point: 0 left top, 1 right top, 2 right bottom, 3 left bottom; -1 none. */
    private static int corner(Quadrangle box, float x, float y, float slop) {
        PointF[] corners = {box.lt, box.rt, box.rb, box.lb};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(corners[i].x - x, corners[i].y - y) < slop) return i;
        }
        return -1;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mAction == NONE) return false;
        float x = e2.getX(), y = e2.getY();
        Quadrangle box = mFocus.getInnerQuadrangle();
        if (mAction == MOVE) {
            box.offset(-distanceX, -distanceY);
            if (mListener != null) mListener.onQuadrangleDragged(box, e2);
        } else if (mAction == RESIZE) {
            PointF corner = mCorner == 0 ? box.lt : mCorner == 1 ? box.rt : mCorner == 2 ? box.rb : box.lb;
            PointF beside = mCorner == 0 ? box.lb : mCorner == 1 ? box.rb : mCorner == 2 ? box.rt : box.lt;
            PointF across = mCorner == 0 ? box.rt : mCorner == 1 ? box.lt : mCorner == 2 ? box.lb : box.rb;
            corner.offset(-distanceX, -distanceY);
            beside.x = corner.x;
            across.y = corner.y;
            box.updateAngle();
            if (mListener != null) mListener.onPointSelected(box, mCorner, e2);
        } else {
            mEditor.moveBy(x, y);
            if (mListener != null) mListener.updateMagnifier(x, y, x, y);
        }
        mCursorPoint.set(x, y);
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return mAction != NONE;
    }

    /** The finger lifts: a dragged box goes to its new place. */
    public void onTouchUp(MotionEvent event) {
        int action = mAction;
        mAction = NONE;
        if (mListener == null) return;
        if (action == MOVE) {
            mModified = true;
            mListener.onFocusChanged(mFocus.getInnerQuadrangle());
        } else if (action == RESIZE) {
            mModified = true;
            mListener.onQuadrangleConfirmed(mFocus.getInnerQuadrangle());
        } else if (action == CURSOR) {
            mListener.onGestureCancelled();
        }
    }
}
