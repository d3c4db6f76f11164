/*
 * A drawing surface for handwritten signatures. Single-finger touches go to an InkProxy that
 * records the strokes, and children get a cancel once a stroke is under way. Two dashed guide
 * lines are drawn under the ink. saveInk writes the recorded trace, with a fresh random document
 * id, through a SignIOProxy that is created on first save.
 */
package com.misavan.pdf.reader.shell.sign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.InkProxy;
import com.misavan.pdf.reader.sign.SignIOProxy;

import java.util.UUID;

public class SignGestureLayout extends FrameLayout {

    private Paint mPaint;
    private InkProxy mData;

    private boolean mIsMultiTouched;
    private SignIOProxy mSignIOProxy;

    public SignGestureLayout(Context context) {
        this(context, null);
    }

    public SignGestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignGestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // A software layer makes every draw for this view go through the CPU renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mData = new InkProxy(getContext());
        mData.setDrawingView(this);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);
        mPaint.setColor(0xFFE0E3E6);
        // The guide lines use 16px dashes with 8px gaps.
        PathEffect effects = new DashPathEffect(new float[]{16, 8}, 16);
        mPaint.setPathEffect(effects);
    }

    public void clear() {
        mData.getInkGestureData().clear();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any event with more than one pointer is rejected and sets a flag that lasts until the
        // next ACTION_DOWN, so the rest of that gesture is ignored too.
        if (event.getPointerCount() > 1) {
            mIsMultiTouched = true;
            return false;
        }
        final int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mIsMultiTouched = false;
        }

        if (mIsMultiTouched) return false;

        if (isEnabled()) {
            // The event goes to the ink proxy first; if a stroke was already in progress, children
            // receive it as ACTION_CANCEL so they do not act on a drawing movement.
            final boolean prevIsGesturing = mData.isGesturing();
            mData.processEvent(event);
            if (prevIsGesturing) event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            // While enabled the layout claims every single-touch event, whatever the children
            // return.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public InkProxy getInkGestureOverlayData() {
        return mData;
    }

    /**
     * Returns null until saveInk has run once.
     */
    public SignIOProxy getInkIO(){ return mSignIOProxy;}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // The signing guide spans the middle half at two thirds of the height; for 800x300 it runs
        // from x=200 to x=600 at y=200, with a second line along the bottom edge.
        canvas.drawLine(w / 4f, 2 * h / 3f, 3 * w / 4f, 2 * h / 3f, mPaint);
        canvas.drawLine(0, h, w, h, mPaint);
        // The ink is drawn last, so it lies on top of the guides.
        mData.draw(canvas, 0, 0);
    }

    public void saveInk(String path) {
        if (mSignIOProxy == null)
            mSignIOProxy = new SignIOProxy();

        // Nothing is saved when no strokes were recorded; each save assigns a new random document
        // id.
        if (mData.getInkGestureData().mInkCreatorList.size() > 0) {
            Ink ink = mData.getInkGestureData().getInkTrace().getInk();
            ink.setDocID(UUID.randomUUID().toString());
            mSignIOProxy.save(path, ink);
        }
    }

    public void setGestureEditListener(InkProxy.GestrueEditListener editListener) {

        mData.setGestureEditListener(editListener);
    }

    public void setPenColor(int color) {

        // Invalidation is posted, so this can be called from a non-UI thread.
        if (mData != null) {
            mData.setColor(color);
            postInvalidate();
        }
    }

    public void setPenSize(float size) {

        if (mData != null) {
            mData.setStrokeWidth(size);
            postInvalidate();
        }

    }
}
