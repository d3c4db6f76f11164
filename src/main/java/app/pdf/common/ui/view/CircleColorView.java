/*
 * Draws a colour swatch circle, either filled or as a ring, with an optional faint outer ring and,
 * while selected, a centre bitmap tinted so it stays visible on the swatch. The constructor reads
 * sizes, colour and the centre drawable from attributes, or falls back to dimension resources, and
 * builds the paints once. The setters only change fields, and onDraw reads all of them on every
 * pass, so a change shows only after the view is invalidated.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import app.pdf.common.R;

public class CircleColorView extends View {
    /**
     * Both widths are in pixels. mOutsideCircleWidth is the stroke width of both paints.
     * mInnerCircleWidth is the diameter of the filled circle.
     */
    private int mOutsideCircleWidth, mInnerCircleWidth;
    private int mColor;
    /**
     * Tint for the centre image when the circle is not filled. It starts as white, and
     * setColorFilter replaces it.
     */
    private PorterDuffColorFilter mColorTint;

    private final PorterDuffColorFilter mDefaultColorTintWhite;
    private final PorterDuffColorFilter mDefaultColorTintBlack;
    private boolean mIsCenterImageEnable = true, mIsOutsideCircleEnable = false, mIsInsideFill = true;
    private Bitmap mCenterImage;
    private final Paint mPaint;
    private final Paint mOutPaint;
    private final PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stays 0 when there are no attributes, so setCenterImageResource decodes nothing,
        // mCenterImage stays null and no centre image is drawn.
        int drawableRes = 0;
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleColorView, defStyleAttr, 0);
            int circleColor = arr.getColor(0, Color.TRANSPARENT);

            mOutsideCircleWidth = arr.getDimensionPixelSize(3, context.getResources().getDimensionPixelSize(2131167675));
            mInnerCircleWidth = arr.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(2131167674));
            mIsOutsideCircleEnable = arr.getBoolean(2, false);
            drawableRes = arr.getResourceId(4, 2131231587);

            mColor = circleColor;
            arr.recycle();
        } else {
            mOutsideCircleWidth = getResources().getDimensionPixelSize(2131167675);
            mInnerCircleWidth = getResources().getDimensionPixelSize(2131167674);
        }

        setCenterImageResource(drawableRes);

        mColorTint = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mDefaultColorTintWhite = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mDefaultColorTintBlack = new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutsideCircleWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Low-alpha black stroke for the optional outer ring.
        mOutPaint.setColor(0x20000000);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setStrokeWidth(mOutsideCircleWidth);
        mOutPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Chooses the centre image tint. For a filled circle it uses white when the weighted luminance
     * is below 190 and black otherwise: pure red gives 0.299*255 ≈ 76, so white. Unfilled circles
     * use mColorTint.
     */
    private ColorFilter getColorFilter() {
        if (mIsInsideFill) {
            int color = mColor;
            // perceived brightness: white tint on darker fills, black tint on lighter ones
            double luminance = 0.299 * Color.red(color) + 0.587
                    * Color.green(color) + 0.114 * Color.blue(color);
            return luminance < 190.0 ? mDefaultColorTintWhite
                    : mDefaultColorTintBlack;
        } else
            return mColorTint;
    }

    public void setColorFilter(int color) {
        mColorTint = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A zero id is ignored, so any bitmap decoded earlier stays in place.
     */
    public void setCenterImageResource(int resId) {
        if (resId != 0) {
            mCenterImage = BitmapFactory.decodeResource(getResources(), resId);
        }
    }

    public void setEnableCenterImage(boolean enableCenterImage) {
        mIsCenterImageEnable = enableCenterImage;
    }

    public void setEnableOutSideCircle(boolean enableOutsideCircle) {
        mIsOutsideCircleEnable = enableOutsideCircle;
    }

    public void setInsideCircleWidth(int insideCircleWidth) {
        mInnerCircleWidth = insideCircleWidth;
    }

    /**
     * Also updates both paints, because they hold the stroke width; the other setters only store a
     * field.
     */
    public void setOutSideCircleWidth(int outSideCircleWidth) {
        mOutsideCircleWidth = outSideCircleWidth;
        mPaint.setStrokeWidth(outSideCircleWidth);
        mOutPaint.setStrokeWidth(outSideCircleWidth);
    }

    public void setInsideFill(boolean insideFill) {
        this.mIsInsideFill = insideFill;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);

        // The centre point is the middle of the area left inside the padding.
        int pureHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int pureWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Math.min(pureWidth / 2f, pureHeight / 2f);
        float cx = pureWidth / 2f + getPaddingLeft();
        float cy = pureHeight / 2f + getPaddingTop();

        mPaint.setColor(mColor);
        // The style is reset on every draw because the same paint serves both the filled and the
        // ring mode.
        if (mIsInsideFill) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        if (mInnerCircleWidth > 0) {
            // When filled, the radius is half of mInnerCircleWidth. As a ring, half the stroke is
            // taken off so the stroke's outer edge lands on the same radius: inner 40 and stroke 4
            // give radius 18, and the stroke reaches out to 20.
            canvas.drawCircle(cx, cy, !mIsInsideFill ? (mInnerCircleWidth - mOutsideCircleWidth) / 2f
                    : mInnerCircleWidth / 2f, mPaint);
            if (mIsOutsideCircleEnable) {
                // The outer ring uses the ring radius, so over a filled circle it covers the band
                // just inside the fill's edge (16 to 20 in the example above).
                canvas.drawCircle(cx, cy, (mInnerCircleWidth - mOutsideCircleWidth) / 2f, mOutPaint);
            }
        }


        // The centre image is drawn only while the view is selected.
        if (isSelected() && mIsCenterImageEnable && mCenterImage != null) {
            float left = cx - mCenterImage.getWidth() / 2;
            float top = cy - mCenterImage.getHeight() / 2;
            mPaint.setColorFilter(getColorFilter());
            canvas.drawBitmap(mCenterImage, left, top, mPaint);
            // The filter is cleared so the next circle fill is not tinted by it.
            mPaint.setColorFilter(null);
        }
    }
}
