package com.misavan.pdf.reader.reader.controller.readparams;

import android.graphics.RectF;

import com.pelveno.core.outline.PDFDestination;

/**
 * Jump in the continuous page mode. mode: 0 lays out with the page at the top, 1 keeps the given
 * offsets without fitting the height, 2 scrolls to the page by offsetY. scale 0 keeps the current
 * scale.
 */
public final class PageJumpParams extends JumpParams {

    private float mOffsetX;
    private float mOffsetY;
    private float mScale;
    private int mMode;
    private RectF mRect;
    private RectF mViewRect;
    private PDFDestination mDestination;

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public float getScale() {
        return mScale;
    }

    public int getMode() {
        return mMode;
    }

    /** Page-space rect to bring into view. */
    public RectF getRect() {
        return mRect;
    }

    /** Screen rect the target rect should be shown in. */
    public RectF getViewRect() {
        return mViewRect;
    }

    public PDFDestination getDestination() {
        return mDestination;
    }

    public static final class Builder extends JumpParams.Builder<PageJumpParams> {

        public Builder() {
            super(new PageJumpParams());
        }

        @Override
        public Builder setPageNum(int pageNum) {
            super.setPageNum(pageNum);
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            mParams.mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            mParams.mOffsetY = offsetY;
            return this;
        }

        public Builder setScale(float scale) {
            mParams.mScale = scale;
            return this;
        }

        public Builder setJumpMode(int mode) {
            mParams.mMode = mode;
            return this;
        }

        /** The mode under the names the callers use for it. */
        public Builder setScaleType(int mode) {
            return setJumpMode(mode);
        }

        public Builder setScaleMode(int mode) {
            return setJumpMode(mode);
        }

        public Builder setDirection(int mode) {
            return setJumpMode(mode);
        }

        public Builder setScrollDirection(int mode) {
            return setJumpMode(mode);
        }

        public Builder setTranslateType(int mode) {
            return setJumpMode(mode);
        }

        public Builder setTargetRect(RectF rect) {
            mParams.mRect = rect;
            return this;
        }

        public Builder setDisplayRect(RectF rect) {
            mParams.mViewRect = rect;
            return this;
        }

        public Builder setDestination(PDFDestination destination) {
            mParams.mDestination = destination;
            return this;
        }
    }
}
