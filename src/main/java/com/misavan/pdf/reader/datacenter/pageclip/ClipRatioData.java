/*
 * Holds one page-clip setting as four edge positions, given as fractions of page width and height,
 * plus an odd/even flag, with getters, setters and a bulk copy. The defaults 0, 1, 0, 1 put the
 * edges at the page borders, and hasCliped treats that as no clipping.
 */
package com.misavan.pdf.reader.datacenter.pageclip;

import java.io.Serializable;

public final class ClipRatioData implements Serializable {

    /**
     * 左边修剪边距占宽度比例
     */
    public float mLeftRatio = 0;

    /**
     * 右边修剪边距占宽度比例
     */
    public float mRightRatio = 1;

    /**
     * 上面修剪边距占高度比例
     */
    public float mTopRatio = 0;

    /**
     * 下面修剪边距占高度比例
     */
    public float mBottomRatio = 1;

    public boolean isOddEvenSmmy = false;

    public float getButtomRatio() {
        return mBottomRatio;
    }

    public float getLeftRatio() {
        return mLeftRatio;
    }

    public float getRightRatio() {
        return mRightRatio;
    }

    public float getTopRatio() {
        return mTopRatio;
    }

    /**
     * Compares exact floats against the defaults. For example, left 0.05 with the other edges at
     * default gives true, and an edge set back to exactly 0 or 1 counts as unclipped again.
     */
    public boolean hasCliped() {
        return mLeftRatio != 0
                || mRightRatio != 1
                || mTopRatio != 0
                || mBottomRatio != 1;
    }

    public boolean isOddEvenSmmy() {
        return isOddEvenSmmy;
    }

    public void setButtomRatio(float ratio) {
        mBottomRatio = ratio;
    }

    public void setLeftRatio(float ratio) {
        mLeftRatio = ratio;
    }

    public void setOddEvenSmmy(boolean value) {
        isOddEvenSmmy = value;
    }

    public void setRatio(float left, float right, float top, float buttom, boolean oddEvenSimmy) {
        mLeftRatio = left;
        mRightRatio = right;
        mTopRatio = top;
        mBottomRatio = buttom;
        isOddEvenSmmy = oddEvenSimmy;
    }

    /**
     * Copies every field from ratioData, which must not be null. Both objects stay independent
     * afterwards because all fields are primitives.
     */
    public void setRatio(ClipRatioData ratioData) {
        mLeftRatio = ratioData.getLeftRatio();
        mRightRatio = ratioData.getRightRatio();
        mTopRatio = ratioData.getTopRatio();
        mBottomRatio = ratioData.getButtomRatio();
        isOddEvenSmmy = ratioData.isOddEvenSmmy;
    }

    public void setRightRatio(float ratio) {
        mRightRatio = ratio;
    }

    public void setTopRatio(float ratio) {
        mTopRatio = ratio;
    }
}
