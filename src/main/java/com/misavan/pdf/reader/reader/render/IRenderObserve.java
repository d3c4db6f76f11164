/*
 * Declares two nested callback interfaces: one receives a rendered bitmap and its rect, or a
 * refresh, for a given i; the other draws onto a canvas.
 */
package com.misavan.pdf.reader.reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public interface IRenderObserve {
    interface IRenderFactorObserve {
        void onPageRendered(final int i, Bitmap bitmap, Rect rect);
        void onPageRefresh(final int i);
    }

    interface IRenderStateObserve {
        void onDraw(final Canvas canvas);
    }
}
