package com.misavan.pdf.reader.controller.load.reflow;

import android.graphics.Bitmap;

import com.pelveno.core.reflow.PDFSubPageIndex;

/**
 * A screen's bitmap and the screen (sub-page index) drawn into it, as the reflow loader keeps them
 * in its slots and back buffer.
 */
public final class ReflowBitmap {
    private Bitmap mBitmap;
    private PDFSubPageIndex mIndex;

    public ReflowBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public PDFSubPageIndex getIndex() {
        return mIndex;
    }

    public void setIndex(PDFSubPageIndex index) {
        mIndex = index;
    }

    /** True when no bitmap is left to show. */
    public boolean isRecycled() {
        return mBitmap == null || mBitmap.isRecycled();
    }
}
