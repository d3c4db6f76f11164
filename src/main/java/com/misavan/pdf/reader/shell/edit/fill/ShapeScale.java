/*
 * Computes the rectangle of a resize drag in PDF coordinates. beginScale records the touch point
 * and the starting rectangle, and each updateScale rebuilds the rectangle from that start plus the
 * total drag. The dragged side moves while the opposite side stays fixed, and the width never
 * falls below a set minimum.
 */
package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pelveno.core.HitPos;

public final class ShapeScale {
    /**
     * Side or corner being dragged; None until beginScale.
     */
    HitPos mHitPos = HitPos.None;
    /** 鼠标按下时坐标，PDF 坐标. */
    final PointF mInitPoint = new PointF();
    /** 鼠标最近移动到的坐标，PDF 坐标. */
    final PointF mLastPoint = new PointF();
    /** 鼠标按下时图元框的坐标，PDF 坐标. */
    final RectF mInitRect = new RectF();
    /**
     * Result rectangle, returned by reference from getScaleRect and overwritten by each update.
     */
    private final RectF mScaleRectF = new RectF();
    /** 图元的最小缩放宽度 */
    private float mMinWidth;

    /** 开始缩放，设置数据. */
    public final void beginScale(HitPos hitPos, float mDownX, float mDownY, RectF btsRect) {
        // With None the previous drag state stays in place.
        if (hitPos == HitPos.None) {// 非法
            return;
        }
        mHitPos = hitPos;

        mInitPoint.set(mDownX, mDownY);
        mLastPoint.set(mDownX, mDownY);
        mInitRect.set(btsRect);
        mScaleRectF.set(mInitRect);

        // Minimum width used by updateScale; the height has no minimum.
        mMinWidth = 29.765f;
    }

    public final RectF getScaleRect() {
        return mScaleRectF;
    }

    public final void updateScale(float x, float y) {
        // Moves of under one unit on both axes since the last applied point are ignored.
        if (Math.abs(mLastPoint.x - x) < 1 && Math.abs(mLastPoint.y - y) < 1) {
            return;
        }
        RectF bounds = new RectF(mInitRect);
        PointF moveVector = new PointF(x - mInitPoint.x, y - mInitPoint.y);

        PointF scale = new PointF(0, 0);
        // The drag becomes growth on the dragged sides: right or down grows Right and Bottom, left
        // or up grows Left and Top. E.g. the Right handle dragged from x=100 to 130 adds 30 to the
        // width.
        switch (mHitPos) {
            case Top:
                scale.y = -moveVector.y;
                break;

            case Right:
                scale.x = moveVector.x;
                break;

            case Bottom:
                scale.y = moveVector.y;
                break;

            case Left:
                scale.x = -moveVector.x;
                break;

            case RightTop:
                scale.x = moveVector.x;
                scale.y = -moveVector.y;
                break;

            case RightBottom:
                scale.x = moveVector.x;
                scale.y = moveVector.y;
                break;

            case LeftBottom:
                scale.x = -moveVector.x;
                scale.y = moveVector.y;
                break;

            case LeftTop:
                scale.x = -moveVector.x;
                scale.y = -moveVector.y;
                break;

            default:
                break;
        }

        // Width is floored at mMinWidth, e.g. 40 wide dragged 20 left on Right gives 20, raised to
        // 29.765; the height is not floored.
        float width = Math.max(bounds.width() + scale.x, mMinWidth);
        float height = bounds.height() + scale.y;

        // Left-side hits keep the right edge and move the left one; all others, None included,
        // keep the left edge.
        switch (mHitPos) {
            case LeftBottom:
            case LeftTop:
            case Left:
                bounds.left = bounds.right - width;
                break;

            default:
                bounds.right = bounds.left + width;
                break;
        }

        // Top-side hits keep the bottom edge and move the top one; all others keep the top edge.
        switch (mHitPos) {
            case RightTop:
            case LeftTop:
            case Top:
                bounds.top = bounds.bottom - height;
                break;
            default:
                bounds.bottom = bounds.top + height;
                break;
        }
        mScaleRectF.set(bounds);
        mLastPoint.set(x, y);
    }
}
