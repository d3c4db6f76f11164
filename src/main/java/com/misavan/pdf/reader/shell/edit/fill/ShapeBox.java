package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.ReadManagerExpand;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.tool.util.PDFENV;

/**
 * The frame of the fill mark being edited: its rect in page coordinates, its page, the type of
 * the mark and the state of a drag (moving, scaling) on it.
 */
public final class ShapeBox {

    private final RectF mRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageNum = -1;
    private int mType = -1;
    private boolean mEditing;
    private boolean mMoving;
    private boolean mScaling;
    private float mLastX;
    private float mLastY;
    private float mScale = 1f;

    public ShapeBox() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF2F6BFF);
        mPaint.setStrokeWidth(PDFENV.getDip() * 1.5f);
        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    /** The box of the mark's page in view coordinates, with the line's scale handle. */
    public void draw(Canvas canvas) {
        KViewMgrBase viewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
        PDFRenderView view = viewMgr == null ? null : viewMgr.getRenderView();
        ReadManagerExpand expand = view == null ? null : view.getReadManagerExpand();
        if (!mEditing || mRect.isEmpty() || expand == null) {
            return;
        }
        RectF rect = expand.getPageRectInView(mRect, mPageNum);
        if (rect == null) {
            return;
        }
        rect.inset(-4 * PDFENV.getDip(), -4 * PDFENV.getDip());
        canvas.drawRect(rect, mPaint);
        if (mType == 5) {
            canvas.drawCircle(rect.right, rect.centerY(), 5 * PDFENV.getDip(), mPaint);
        }
    }

    public RectF getRect() {
        return mRect;
    }

    /** A copy of rect; null empties the box. */
    public void setRect(RectF rect) {
        if (rect == null) {
            mRect.setEmpty();
        } else {
            mRect.set(rect);
        }
    }

    public void offset(float dx, float dy) {
        mRect.offset(dx, dy);
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public int getType() {
        return mType;
    }

    /** The type of the mark at hand: the one hit, or the fill mode's for a new mark. */
    public void setHitType(int type) {
        mType = type;
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    public boolean isMoving() {
        return mMoving;
    }

    public void setMoving(boolean moving) {
        mMoving = moving;
    }

    public boolean isScaling() {
        return mScaling;
    }

    public void setScaling(boolean scaling) {
        mScaling = scaling;
    }

    public float getLastX() {
        return mLastX;
    }

    public void setLastX(float lastX) {
        mLastX = lastX;
    }

    public float getLastY() {
        return mLastY;
    }

    public void setLastY(float lastY) {
        mLastY = lastY;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    /** No mark in hand any more. */
    public void release() {
        mRect.setEmpty();
        mMoving = false;
        mScaling = false;
    }
}
