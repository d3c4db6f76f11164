/*
 * Fades its children out toward the end edge by drawing a DST_IN gradient over them inside an
 * offscreen layer. Attribute parsing decides whether the fade is on and how wide the band is. Bit
 * 8 of gradientDirtyFlags marks the gradient for rebuild. Attribute setup, size changes and
 * end-padding changes set it, and dispatchDraw clears it when it rebuilds the shader and rect. In
 * right-to-left layouts the band sits at the padding start with the colors reversed.
 * setFadingState switches the effect without touching the cached gradient.
 */
package com.misavan.pdf.reader.shell.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.misavan.pdf.reader.R;
import com.pelveno.tool.util.DisplayUtil;

public class FadingEdgeLayout extends FrameLayout {
    private boolean fadeRight;
    /**
     * Only bit 8 is used; when set, the gradient and its rect are rebuilt on the next draw.
     */
    private int gradientDirtyFlags;
    private Paint gradientPaintLeft;
    private Paint gradientPaintRight;
    private Rect gradientRectLeft;
    private Rect gradientRectRight;
    private int gradientSizeRight;
    private boolean showFading;

    public FadingEdgeLayout(Context context) {
        super(context);
        this.showFading = true;
        initFadingAttributes(null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showFading = true;
        initFadingAttributes(attrs);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showFading = true;
        initFadingAttributes(attrs);
    }

    public final void initFadingAttributes(AttributeSet attrs) {
        // Default band width of 30dp in pixels, truncated to int; at density 3.0 this is 90px.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FadingEdgeLayout, 0, 0);
            // Bit 8 of the styleable int at index 0 turns on the end fade; the band size comes
            // from index 3 and defaults to the 30dp value.
            this.fadeRight = (obtainStyledAttributes.getInt(0, 0) & 8) == 8;
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(3, applyDimension);
            this.gradientSizeRight = dimensionPixelSize;
            if (this.fadeRight && dimensionPixelSize > 0) {
                this.gradientDirtyFlags |= 8;
            }
            obtainStyledAttributes.recycle();
        } else {
            // Without attributes fadeRight stays false, so dispatchDraw always takes the plain
            // path.
            this.gradientSizeRight = applyDimension;
        }
        // Both paints share one DST_IN mode, which keeps layer pixels only where the drawn
        // gradient has alpha; Paint(1) is Paint.ANTI_ALIAS_FLAG.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        Paint paint = new Paint(1);
        this.gradientPaintRight = paint;
        paint.setXfermode(porterDuffXfermode);
        this.gradientRectRight = new Rect();
        Paint paint2 = new Paint(1);
        this.gradientPaintLeft = paint2;
        paint2.setXfermode(porterDuffXfermode);
        this.gradientRectLeft = new Rect();
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void dispatchDraw(Canvas canvas) {
        LinearGradient linearGradient;
        int right = getRight() - getLeft();
        int bottom = getBottom() - getTop();
        boolean fadeRight = this.fadeRight;
        // A zero size, fading turned off or no end fade means a plain draw without an offscreen
        // layer.
        if (getVisibility() == GONE || right == 0 || bottom == 0 || !fadeRight || !this.showFading) {
            super.dispatchDraw(canvas);
            return;
        }
        if ((this.gradientDirtyFlags & 8) == 8) {
            // XOR clears bit 8, which the check above proved set, so the gradient is rebuilt once
            // per change.
            this.gradientDirtyFlags = 8 ^ this.gradientDirtyFlags;
            if (DisplayUtil.isRtl()) {
                // The band is capped at the content width; with a 90px size in 60px of content it
                // spans all 60px.
                int min = Math.min(this.gradientSizeRight, (getWidth() - getPaddingStart()) - getPaddingEnd());
                linearGradient = new LinearGradient(getPaddingStart(), getPaddingTop(), getPaddingStart() + min, getPaddingTop(), new int[]{0, -352321536}, null, Shader.TileMode.CLAMP);
                this.gradientRectLeft.set(getPaddingStart(), getPaddingTop(), getPaddingStart() + min, getHeight() - getPaddingBottom());
                this.gradientPaintLeft.setShader(linearGradient);
            } else {
                // The band ends at the content end. Example: getWidth 1040, padding 20 on each
                // side and size 90 give width 1000, min2 90 and a band from 930 to 1020; the right
                // coordinate reduces to paddingStart + width.
                int width = (getWidth() - getPaddingStart()) - getPaddingEnd();
                int min2 = Math.min(this.gradientSizeRight, width);
                linearGradient = new LinearGradient((getPaddingStart() + width) - min2, getPaddingTop(), min2 + (getPaddingStart() + width) - min2, getPaddingTop(), new int[]{-352321536, 0}, null, Shader.TileMode.CLAMP);
                this.gradientRectRight.set((getPaddingStart() + width) - min2, getPaddingTop(), min2 + (getPaddingStart() + width) - min2, getHeight() - getPaddingBottom());
                this.gradientPaintRight.setAntiAlias(true);
                this.gradientPaintRight.setShader(linearGradient);
            }
        }
        // The layer confines DST_IN to the children, not to what lies behind the view. Children
        // must be drawn before the mask.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // With a size of zero or less no mask is drawn, so the children appear unfaded.
        if (this.fadeRight && this.gradientSizeRight > 0) {
            if (DisplayUtil.isRtl()) {
                canvas.drawRect(this.gradientRectLeft, this.gradientPaintLeft);
            } else {
                canvas.drawRect(this.gradientRectRight, this.gradientPaintRight);
            }
        }
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveLayer);
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mask rect spans the width and the height, so either change needs a new gradient.
        if (w != oldw || h != oldh) {
            this.gradientDirtyFlags |= 8;
        }
    }

    /**
     * Only a redraw is needed, because the cached gradient does not depend on this flag.
     */
    public void setFadingState(boolean showFading) {
        this.showFading = showFading;
        invalidate();
    }

    @Override // android.view.View
    public final void setPadding(int left, int top, int right, int bottom) {
        // The old end padding is compared with the new right value before super.setPadding
        // replaces it; a change to the other sides alone does not mark the gradient dirty.
        if (getPaddingEnd() != right) {
            this.gradientDirtyFlags |= 8;
        }
        super.setPadding(left, top, right, bottom);
    }
}
