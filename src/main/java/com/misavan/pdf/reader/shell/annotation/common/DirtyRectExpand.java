/*
 * Accumulates the screen area that needs redrawing, widened by points or annotation bounds and
 * limited to a display-sized rectangle. The rectangle starts at a reset value outside that area,
 * so isDirtyValid is false and both getters return empty rectangles until something on screen is
 * included; resetDirtyRect starts a new region.
 */
package com.misavan.pdf.reader.shell.annotation.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.tool.util.DisplayUtil;

/**
 * 扩大脏矩形管理
 */

public final class DirtyRectExpand {
    private RectF mDirtyRectF = null;//脏矩形
    protected RectF mMaxValidRectF = null;//最大有效矩形范围

    public DirtyRectExpand(Context context) {
        mDirtyRectF = new RectF();//初始化脏矩形
        resetDirtyRect();

        //初始化最大有效矩形大小 = 屏幕大小
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context.getApplicationContext());
        int mMaxWidth = metrics.widthPixels;
        int mMaxHeight = metrics.heightPixels;
        mMaxValidRectF = new RectF(0.0f, 0.0f, mMaxWidth, mMaxHeight);
    }

    /**
     * 更新顶点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public final void includePoint(float x, float y) {
        //更新矩形边界
        float l = isDirtyValid() ? mDirtyRectF.left : mMaxValidRectF.right;
        // While the rectangle is invalid, left and top are compared with the screen's right and
        // bottom edges, so the first on-screen point sets the corner: after reset, including (100,
        // 200) gives (100, 200, 100, 200), which already counts as valid.
        float t = isDirtyValid() ? mDirtyRectF.top : mMaxValidRectF.bottom;
        if (x < l) {
            mDirtyRectF.left = x;
        }
        if (x > mDirtyRectF.right) {
            mDirtyRectF.right = x;
        }
        if (y < t) {
            mDirtyRectF.top = y;
        }
        if (y > mDirtyRectF.bottom) {
            mDirtyRectF.bottom = y;
        }
    }

    /**
     * 更新注释边界信息
     *
     * @param annotation 注释
     */
    public final void includeAnnotation(PDFAnnotation annotation) {
        if (annotation != null && annotation.isValid()) {
            //更新顶点信息
            RectF rectF = new RectF();
            annotation.getRectInto(rectF);
            // intersect clips rectF to the screen rectangle in place; an annotation lying entirely
            // off screen is skipped.
            if (!rectF.intersect(mMaxValidRectF)) {
                return;
            }

            //更新矩形边界
            float l = isDirtyValid() ? mDirtyRectF.left : mMaxValidRectF.right;
            float t = isDirtyValid() ? mDirtyRectF.top : mMaxValidRectF.bottom;
            if (rectF.left < l) {
                mDirtyRectF.left = rectF.left;
            }
            if (rectF.right > mDirtyRectF.right) {
                mDirtyRectF.right = rectF.right;
            }
            if (rectF.top < t) {
                mDirtyRectF.top = rectF.top;
            }
            if (rectF.bottom > mDirtyRectF.bottom) {
                mDirtyRectF.bottom = rectF.bottom;
            }
        }
    }

    /**
     * 获取最终脏矩形区域
     */
    public final Rect getDirtyRect() {
        Rect rect = new Rect();
        if (isDirtyValid()) {
            // Adding 0.5 before truncation rounds the non-negative coordinates of a valid
            // rectangle, e.g. 10.5 becomes 11 and 10.4 becomes 10.
            rect.set((int) (mDirtyRectF.left + 0.5f), (int) (mDirtyRectF.top + 0.5f),
                    (int) (mDirtyRectF.right + 0.5f), (int) (mDirtyRectF.bottom + 0.5f));
        }
        return rect;
    }

    /**
     * 获取最终脏矩形区域
     */
    public final RectF getDirtyRectF() {
        RectF resultRectF = new RectF();
        if (isDirtyValid()) {
            resultRectF.set(mDirtyRectF);
        }
        return resultRectF;
    }

    /**
     * 判断当前矩形是否合法
     */
    public final boolean isDirtyValid() {
        // contains fails for the reset value, which starts at -1, and for any rectangle reaching
        // past the screen, such as after including an off-screen point.
        return mMaxValidRectF.contains(mDirtyRectF);
    }

    /**
     * 重置脏矩形
     */
    public final void resetDirtyRect() {
        mDirtyRectF.set(-1.0f, -1.0f, 0.0f, 0.0f);
    }

}
