/*
 * A colour swatch view that draws a circle filled or stroked in mColor. It can add a faint
 * translucent outer ring, and when the view is selected it draws a centre image tinted to contrast
 * with the swatch. Sizes, the colour and the image come from XML attributes when given, otherwise
 * from dimension resources. The setters only change fields, so changes show on the next draw.
 */
package com.misavan.pdf.reader.shell.sign.view;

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

import com.misavan.pdf.reader.R;

public class CircleColorView extends View {

    /**
     * Used only in stroke mode; it starts as white and setColorFilter replaces it.
     */
    private PorterDuffColorFilter mColorTint;
    private PorterDuffColorFilter mDefaultColorTintWhite;
    private PorterDuffColorFilter mDefaultColorTintBlack;

    private Paint mPaint;
    private Paint mOutPaint;


    private boolean mIsOutsideCircleEnable = false;
    private boolean mIsCenterImageEnable = true;
    private boolean mIsInsideFill = true;
    private Bitmap mCenterImage;
    private int mInnerCircleWidth;
    private int mOutsideCircleWidth;
    private int mColor;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    /**
     * In fill mode the centre image is tinted white on dark swatches and black on light ones; in
     * stroke mode it uses mColorTint.
     */
    private ColorFilter getColorFilter() {
        return mIsInsideFill ? (isColorDark(mColor) ? mDefaultColorTintWhite : mDefaultColorTintBlack) : mColorTint;
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        int color = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleColorView, defStyle, defStyleRes);
            // Index 0 of the CircleColorView styleable is read as the swatch colour, defaulting to
            // 0.
            color = a.getColor(0, color);

            mOutsideCircleWidth = a.getDimensionPixelSize(
                    R.styleable.CircleColorView_outside_circle_width,
                    context.getResources().getDimensionPixelSize(R.dimen.circle_color_view_outside_circle_width));

            mInnerCircleWidth = a.getDimensionPixelSize(
                    R.styleable.CircleColorView_inside_circle_width,
                    context.getResources().getDimensionPixelSize(R.dimen.circle_color_view_inside_circle_width));

            mIsOutsideCircleEnable = a.getBoolean(
                    R.styleable.CircleColorView_enable_outside_circle,
                    false);
            // Falls back to the ic_select_yes drawable when no center_src attribute is given.
            int centerImg = a.getResourceId(
                    R.styleable
                            .CircleColorView_center_src,
                    R.drawable.ic_select_yes);
            setCenterImageResource(centerImg);

            mColor = color;

            a.recycle();
        } else {
            mOutsideCircleWidth = getResources().getDimensionPixelSize(R.dimen.circle_color_view_outside_circle_width);
            mInnerCircleWidth = getResources().getDimensionPixelSize(R.dimen.circle_color_view_inside_circle_width);
        }

        // -1 is opaque white and -16777216 is opaque black; SRC_ATOP colours only the image's
        // non-transparent pixels, so the icon's shape is kept.
        mColorTint = new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        mDefaultColorTintWhite = new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        mDefaultColorTintBlack = new PorterDuffColorFilter(-16777216, PorterDuff.Mode.SRC_ATOP);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutsideCircleWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Added to the canvas in onDraw to turn on anti-aliasing and bitmap filtering for the icon
        // draw.
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // out paint
        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black at alpha 0x20, a faint shadow ring.
        mOutPaint.setColor(0x20000000);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setStrokeWidth(mOutsideCircleWidth);
        mOutPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 判断color代表的颜色是否是暗色，是返回true，否返回false。判断标准:亮度小于190
     */
    private boolean isColorDark(int color) {
        // Uses weighted luma: red 255,0,0 gives about 76, so it is dark and gets a white tick;
        // yellow 255,255,0 gives about 226, so it is light and gets a black tick.
        return ((double) Color.red(color) * 0.299d + (double) Color.green(color) * 0.587d + (double) Color.blue(color) * 0.114d) < 190.0d;
    }

    public int getColor() {
        return this.mColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The centre is found within the padded content box, then shifted by the left and top
        // padding.
        float centerX = contentWidth / 2f;
        float centerY = contentHeight / 2f;

        float radius = Math.min(centerX, centerY);
        centerX = centerX + getPaddingLeft();
        centerY = centerY + getPaddingTop();

        mPaint.setColor(mColor);
        if (mIsInsideFill) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);

        }

        if (mInnerCircleWidth > 0) {
            // In stroke mode the radius shrinks by the stroke width so the outer edge matches:
            // inner 40 and outside 4 give radius 18, and the 4px stroke reaches 20.
            float len = mIsInsideFill ? mInnerCircleWidth : mInnerCircleWidth - mOutsideCircleWidth;
            canvas.drawCircle(centerX, centerY, len / 2f, mPaint);

            if (mIsOutsideCircleEnable) {
                // The ring uses the same radius as the stroked circle, with mOutPaint's width.
                canvas.drawCircle(centerX, centerY, (mInnerCircleWidth - mOutsideCircleWidth) / 2f, mOutPaint);
            }
        }

        if (isSelected() && mIsCenterImageEnable) {
            float x = centerX - mCenterImage.getWidth() / 2;
            float y = centerY - mCenterImage.getHeight() / 2;
            // Full alpha and the tint apply only to the icon; the filter is cleared after so the
            // next circle draw is not tinted.
            mPaint.setAlpha(255);
            mPaint.setColorFilter(getColorFilter());
            canvas.drawBitmap(mCenterImage, x, y, mPaint);
            mPaint.setColorFilter(null);
        }
    }


    public void setCenterImageResource(int resId) {
        if (resId != 0) {
            this.mCenterImage = BitmapFactory.decodeResource(getResources(), resId);
        }
    }

    /**
     * None of these setters call invalidate; the caller must do so for the change to show.
     */
    public void setColor(int color) {
        this.mColor = color;
    }

    public void setColorFilter(int color) {
        this.mColorTint = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setEnableCenterImage(boolean enable) {
        this.mIsCenterImageEnable = enable;
    }

    public void setEnableOutSideCircle(boolean enable) {
        this.mIsOutsideCircleEnable = enable;
    }

    public void setInsideCircleWidth(int width) {
        this.mInnerCircleWidth = width;
    }

    public void setInsideFill(boolean isFill) {
        this.mIsInsideFill = isFill;
    }

    /**
     * Both paints got their stroke width in init, so both must be updated here.
     */
    public void setOutSideCircleWidth(int width) {
        this.mOutsideCircleWidth = width;
        mPaint.setStrokeWidth(width);
        mOutPaint.setStrokeWidth(width);
    }
}
