/*
 * Defines the page-number text size, 26.5, and on construction sets up an anti-aliased,
 * right-aligned Paint at that size and reads its font metrics.
 */
package com.pelveno.core.reflow;

import android.graphics.Paint;

import com.pelveno.core.util.PDFUtil;

public class PageNumberDrawer {
    public static final float TEXT_SIZE;

    static {
        int i = PDFUtil.NONE;
        TEXT_SIZE = 0.5f + 26.0f;
    }

    public PageNumberDrawer() {
        int i = PDFUtil.NONE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.RIGHT);
        float bottom = paint.getFontMetrics().bottom;
    }
}
