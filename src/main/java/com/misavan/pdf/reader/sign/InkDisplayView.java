/*
 * Shows a saved ink signature scaled into this view's padded area. An InkProxy holds the ink and
 * paints it in onDraw. draw(SignType, RectF) works out a target rectangle from the view's
 * suggested minimum height and the source image's aspect ratio, wraps the ink in an InkEditor for
 * that rectangle, stores it in the proxy's gesture data and then invalidates. clear empties that
 * data and any bitmap, and can delete the stored file through SignIOProxy.
 */
package com.misavan.pdf.reader.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.misavan.pdf.reader.sign.data.InkEditor;
import com.pelveno.tool.util.DisplayUtil;

public class InkDisplayView extends View {
    private InkProxy mData;
    private SignIOProxy mSignIOProxy;
    private Paint mPaint;
    private RectF mRectF;

    private Bitmap mBitmap;

    public InkDisplayView(Context context) {
        super(context);
        init(context);
    }

    public InkDisplayView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public InkDisplayView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context){
        // Keeps onDraw running for this view.
        setWillNotDraw(false);

        // All drawing goes to a software layer rather than a hardware-accelerated canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mData = new InkProxy(getContext());
        mData.setDrawingView(this);
        mSignIOProxy = new SignIOProxy();

        mRectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    /**
     * Resets what the view shows. The stored file is removed only when delete is true; otherwise
     * it stays on disk.
     */
    public void clear(String fileName, boolean delete){
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
        mData.getInkGestureData().clear();
        invalidate();
        if(delete){
            mSignIOProxy.delete(fileName);
        }
    }

    public void draw(SignType signType, RectF imgRect){
        if(signType == null) return;

        if (signType.isInkValid()){
            drawInk(signType.mInk, imgRect);
        }
    }

    private void drawInk(Ink ink, RectF imgRect){
        int imgWidth = (int) (imgRect.right - imgRect.left);
        int imgHeight = (int) (imgRect.bottom - imgRect.top);
        // Height comes from the suggested minimum height, not the measured height. Width follows
        // the image ratio: a minimum of 120 with 10 padding top and bottom gives 100, and a
        // 400x200 image then gives a width of 200.
        float shownHeight = getSuggestedMinimumHeight() - getPaddingTop() - getPaddingBottom();
        float shownWidth = shownHeight / imgHeight * imgWidth;
        int viewWidth, paddingRightOrEnd, paddingLeftOrStart;
        if(DisplayUtil.isRtl()){
            viewWidth = getMeasuredWidth() - getPaddingStart();
            paddingLeftOrStart = getPaddingStart();
            paddingRightOrEnd = getPaddingEnd();
        } else{
            viewWidth = getMeasuredWidth() - getPaddingLeft();
            paddingLeftOrStart = getPaddingLeft();
            paddingRightOrEnd = getPaddingRight();
        }
        // viewWidth is now the measured width minus both horizontal paddings.
        viewWidth -= paddingRightOrEnd;
        // Scale down to fit the available width, keeping the aspect ratio
        if(shownWidth > viewWidth){
            float ratio = shownWidth / viewWidth;
            shownHeight = shownHeight / ratio;
            shownWidth = viewWidth;
        }
        if(DisplayUtil.isRtl()){
            // In RTL this places the right edge at the measured width minus the start padding, so
            // the ink lines up with the start side.
            mRectF.left = viewWidth - shownWidth + paddingRightOrEnd;
        }else {
            mRectF.left = paddingLeftOrStart;
        }
        mRectF.top = getPaddingTop();
        mRectF.right = mRectF.left + shownWidth;
        mRectF.bottom = mRectF.top + shownHeight;

        // mRectF is reused on every call, so the editor gets the rectangle computed just above.
        InkEditor editor = new InkEditor(ink, mRectF);

        mData.getInkGestureData().setInkTrace(editor);
        mData.setNeedColorFilter(false);

        invalidate();
    }

    public void setNightMode(boolean enable){
        if(mData != null){
            mData.setNightMode(enable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passes no offset, because mRectF already includes the padding.
        mData.draw(canvas, 0, 0);

        if(mBitmap != null && !mBitmap.isRecycled()){
            int x, y;
            // The bitmap starts at the start padding and is centred vertically inside the measured
            // height.
            x = getPaddingStart();
            y = (getMeasuredHeight() - mBitmap.getHeight()) / 2;

            canvas.drawBitmap(mBitmap, x, y, mPaint);
        }
    }
}
