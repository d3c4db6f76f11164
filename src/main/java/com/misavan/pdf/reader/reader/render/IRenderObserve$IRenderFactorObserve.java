package com.misavan.pdf.reader.reader.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface IRenderObserve$IRenderFactorObserve {
    /**
     * Called with the page index, its rendered bitmap and the region it covers.
     */
    void onPageRendered(final int i, Bitmap bitmap, Rect rect);
    void onPageRefresh(final int i);
}
