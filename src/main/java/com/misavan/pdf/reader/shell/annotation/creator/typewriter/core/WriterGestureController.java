/*
 * Turns touches on a free-text annotation's selection box into one of two modes: an edge drag,
 * where the left edge scales and the right edge rotates, or a move of the whole box. The changes
 * are applied to a private copy of the selection quadrangle and reported through GestureListener.
 * A gesture must begin with onTouchDown or onTouchDownHit, which copies the selection and sets
 * mDragDir or mIsMove. onDrag then changes the copy, clamping moves to the page rectangle.
 * onTouchUp reports the result and resets the copy.
 */
package com.misavan.pdf.reader.shell.annotation.creator.typewriter.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.editor.IGestureController.GestureListener;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.tool.util.PDFENV;

/**
 * 手势控制器， 通过手势监听，将手势转换为支持输入的状态(输入、输入状态的移动、旋转、拖动)
 */
public final class WriterGestureController {

    /**
     * A touch within 20 times PDFENV.getDip() of the left or right edge starts an edge drag
     * instead of a move.
     */
    private static final float TOLERANCE = PDFENV.getDip() * 20;

    private final FreeText mFreeText;
    private final FocusQuadrangle mQuadrangle;
    /**
     * The same instance is returned by every getFocusHandlePoint call and overwritten each time,
     * so callers should read it rather than keep it.
     */
    private final PointF mFocusHandlePoint = new PointF();

    /**
     * In onDrag, direction 1 scales the box and direction 2 rotates it.
     */
    private int mDragDir; // 在哪个方向上扣住了按钮进行拖动：0 无，1 左边，2 右边
    /**
     * Set on touch down when the point lies inside the selection, and cleared in onTouchUp.
     */
    private boolean mIsMove;

    private GestureListener mGestureListener;

    public WriterGestureController(FreeText freeText) {
        this.mFreeText = freeText;
        this.mQuadrangle = new FocusQuadrangle(0);
    }

    public FocusQuadrangle getQuadrangle() {
        return mQuadrangle;
    }

    public PointF getFocusHandlePoint() {
        // Both tests reduce to mDragDir being 0; without an edge drag there is no handle, so null
        // is returned.
        if (!isDragging() && mDragDir == 0) {
            return null;
        }
        int dir = mDragDir;
        switch (dir) {
            case 1:
            case 2:
                // The midpoint is recomputed from the working copy, so it follows the edge while
                // it is being dragged.
                updateFocusHandlePoint(mQuadrangle.getQuadrangle(), mDragDir);
                break;
            case 0:
                break;
            default:
                updateFocusHandlePoint(mQuadrangle.getQuadrangle(), mDragDir);
                break;
        }
        return mFocusHandlePoint;
    }

    public boolean isDragging() {
        return mDragDir != 0;
    }

    public boolean isMoving() {
        return mIsMove;
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return mFreeText.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * 按下时判断是拖动左右边，还是移动整体
     */
    public void onTouchDown(MotionEvent e) {
        FocusQuadrangle selected = mFreeText.getSelectionQuadrangle();
        // Copying first means drags change only mQuadrangle; onTouchUp later compares it with the
        // untouched selection to tell whether anything moved.
        mQuadrangle.copyFrom(selected);
        float x = e.getX();
        float y = e.getY();
        Quadrangle q = mFreeText.getSelectionQuadrangle().getQuadrangle();
        // The left edge is tested first, so on a box narrower than the tolerance a touch near both
        // edges picks direction 1.
        mDragDir = q.isNearLeftEdge(x, y, TOLERANCE) ? 1 :
                q.isNearRightEdge(x, y, TOLERANCE) ? 2 : 0;
        if (isDragging()) {
            return;
        }
        x = e.getX();
        y = e.getY();
        Quadrangle qd = mFreeText.getSelectionQuadrangle().getQuadrangle();
        mIsMove = qd.containsPoint(x, y);
        if (mIsMove) {
            return;
        }

        if (!isDragging() && !mIsMove) {
            // A touch that hits neither an edge nor the inside clears the copy.
            mQuadrangle.reset();
        }
    }

    public boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float[] offset;
        if (isDragging()) {
            // The lower limit for the box diagonal grows with zoom: at a scale of 2 it is 100.
            float minDiagLen = AnnotationController.getInstance().getRenderView().getScrollManager().getScale() * 50.0F;
            switch (mDragDir) {
                case 1:
                    mQuadrangle.scale(e2.getX(), e2.getY(), minDiagLen);
                    break;
                case 2:
                    mQuadrangle.rotate(e2.getX(), e2.getY(), minDiagLen);
                    break;
            }
            if (mGestureListener != null) {
                // The listener is called on every move event with the updated inner quadrangle,
                // the edge direction and the current event.
                mGestureListener.onPointSelected(mQuadrangle.getInnerQuadrangle(), mDragDir, e2);
            }
            return true;
        }

        if (mIsMove) {
            // 防止FocusQuadrangle超出PageRect
            distanceX = -distanceX;
            distanceY = -distanceY;
            if (MathUtil.isNearlyEqual(distanceX, 0) && MathUtil.isNearlyEqual(distanceY, 0)) {
                offset = new float[2];
            } else {
                int currentPage = mFreeText.getCurrentPage();
                BasePageCache pageCache = EditorUtils.getPageCache(AnnotationController.getInstance().getRenderView(), currentPage);
                if (pageCache == null) {
                    offset = new float[2];
                } else {
                    FocusQuadrangle quadrangle = mQuadrangle;
                    RectF focus = quadrangle.getInnerQuadrangle().getBounds();
                    RectF pageRect = pageCache.getPageRect();
                    // Clamping example: focus.left is 10, pageRect.left is 0 and distanceX is -25,
                    // so 10 - 25 < 0 and distanceX becomes -10, stopping the box exactly at the
                    // page edge.
                    if (focus.left + distanceX < pageRect.left)
                        distanceX = pageRect.left - focus.left;
                    else if (focus.right + distanceX > pageRect.right)
                        distanceX = pageRect.right - focus.right;
                    if (focus.top + distanceY < pageRect.top)
                        distanceY = pageRect.top - focus.top;
                    else if (focus.bottom + distanceY > pageRect.bottom)
                        distanceY = pageRect.bottom - focus.bottom;
                    offset = new float[]{distanceX, distanceY};
                }
            }

            // When the offset is zero, for example while the box is pinned against the page edge,
            // the event is still consumed but the listener is not called.
            if (MathUtil.isNearlyEqual(offset[0], 0) && MathUtil.isNearlyEqual(offset[1], 0)) {
                return true;
            }

            mIsMove = true;
            mQuadrangle.translate(offset[0], offset[1]);
            if (mGestureListener != null) {
                mGestureListener.onQuadrangleDragged(mQuadrangle.getInnerQuadrangle(), e2);
            }
            return true;
        }

        return false;
    }

    /**
     * Same hit test as onTouchDown, but it returns whether the touch landed on an edge or inside
     * the box so the caller can decide whether to take the gesture.
     */
    public boolean onTouchDownHit(MotionEvent e) {
        FocusQuadrangle selected = mFreeText.getSelectionQuadrangle();
        mQuadrangle.copyFrom(selected);
        float x = e.getX();
        float y = e.getY();
        Quadrangle q = mFreeText.getSelectionQuadrangle().getQuadrangle();
        mDragDir = q.isNearLeftEdge(x, y, TOLERANCE) ? 1 :
                q.isNearRightEdge(x, y, TOLERANCE) ? 2 : 0;
        if (!isDragging()) {
            x = e.getX();
            y = e.getY();
            Quadrangle qd = mFreeText.getSelectionQuadrangle().getQuadrangle();
            mIsMove = qd.containsPoint(x, y);
        }

        if (!isDragging() && !mIsMove) {
            mQuadrangle.reset();
        }

        return isDragging() || mIsMove;
    }

    public boolean onTouchUp(MotionEvent e) {
        // An edge drag whose copy is not valid is dropped without calling the listener.
        if (isDragging() && mQuadrangle.isValid()) {
            if (mGestureListener != null) {
                mGestureListener.onQuadrangleConfirmed(mQuadrangle.getInnerQuadrangle());
            }
            mDragDir = 0;
            mQuadrangle.reset();
            return true;
        } else if (mIsMove) {
            // 只移动
            // 如果没有移动，无需操作
            if (mFreeText.getSelectionQuadrangle().equals(mQuadrangle)) {
                mIsMove = false;
                mQuadrangle.reset();
                return false;
            }
            if (mGestureListener != null) {
                mGestureListener.onFocusChanged(mQuadrangle.getInnerQuadrangle());
            }
            mIsMove = false;
            mQuadrangle.reset();
            return true;
        }

        // Clears any edge drag that ended without being confirmed.
        mDragDir = 0;
        return false;
    }

    /**
     * 设置手势改变监听
     */
    public void setGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    /**
     * Edge 1 uses the midpoint of lt and lb, and edge 2 the midpoint of rt and rb; for example, lt
     * (0,0) and lb (0,40) give (0,20). Any other edge value leaves the point unchanged.
     */
    public void updateFocusHandlePoint(Quadrangle q, int edge) {
        if (mFocusHandlePoint == null) {
            return;
        }

        switch (edge) {
            case 1:
                mFocusHandlePoint.x = (q.lt.x + q.lb.x) / 2;
                mFocusHandlePoint.y = (q.lt.y + q.lb.y) / 2;
                break;
            case 2:
                mFocusHandlePoint.x = (q.rt.x + q.rb.x) / 2;
                mFocusHandlePoint.y = (q.rt.y + q.rb.y) / 2;
                break;
        }
    }
}
