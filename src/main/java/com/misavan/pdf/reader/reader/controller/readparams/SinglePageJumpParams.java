package com.misavan.pdf.reader.reader.controller.readparams;

/**
 * Jump in the single-page mode. jumpMode 0 only selects the page; any other mode also places it at
 * scale and left/top.
 */
public final class SinglePageJumpParams extends JumpParams {

    private int mJumpMode;
    private float mScale = 1.0f;
    private float mLeft;
    private float mTop;

    public int getJumpMode() {
        return mJumpMode;
    }

    public float getScale() {
        return mScale;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public static final class Builder extends JumpParams.Builder<SinglePageJumpParams> {

        public Builder() {
            super(new SinglePageJumpParams());
        }

        @Override
        public Builder setPageNum(int pageNum) {
            super.setPageNum(pageNum);
            return this;
        }

        public Builder setJumpMode(int mode) {
            mParams.mJumpMode = mode;
            return this;
        }

        /** The mode under the names the callers use for it. */
        public Builder setMode(int mode) {
            return setJumpMode(mode);
        }

        public Builder setPageDirection(int mode) {
            return setJumpMode(mode);
        }

        public Builder setTranslateType(int mode) {
            return setJumpMode(mode);
        }

        /** Places the page at scale with its top-left corner at (left, top); sets jump mode 1. */
        public Builder setScaleAndOffset(float scale, float left, float top) {
            mParams.mJumpMode = 1;
            mParams.mScale = scale;
            mParams.mLeft = left;
            mParams.mTop = top;
            return this;
        }
    }
}
