package com.misavan.pdf.reader.shell.edit.fill.command;

import com.pelveno.core.formfill.PDFFillSign;

/**
 * Places a mark of a type at a page point (page coordinates of the view, y down), at a scale.
 */
public final class FillSignAddCommand extends FillSignCommand {

    private final float mX;
    private final float mY;
    private final float mScale;
    private final int mType;
    private int mObjectIndex = -1;

    public FillSignAddCommand(float x, float y, float scale, int pageNum, int type) {
        super(pageNum, false);
        mX = x;
        mY = y;
        mScale = scale;
        mType = type;
    }

    @Override
    boolean doExecute(PDFFillSign fillSign) {
        mObjectIndex = fillSign.addFillSignShape(mX, mY, mScale, mType, mPageNum);
        return mObjectIndex >= 0;
    }

    /** The index of the placed mark on its page; -1 until placed. */
    public int getObjectIndex() {
        return mObjectIndex;
    }
}
