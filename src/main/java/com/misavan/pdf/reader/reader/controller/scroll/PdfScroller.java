package com.misavan.pdf.reader.reader.controller.scroll;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * The scroller the scroll managers drive: an OverScroller whose startScroll starts at 0, so the
 * managers apply the difference between successive positions.
 */
public final class PdfScroller extends OverScroller {

    private final int mMaxFlingVelocity;

    public PdfScroller(Context context) {
        super(context);
        mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public int getMaxFlingVelocity() {
        return mMaxFlingVelocity;
    }

    public void startScroll(int dx, int dy, int duration) {
        startScroll(0, 0, dx, dy, duration);
    }

    public void fling(int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY);
    }
}
