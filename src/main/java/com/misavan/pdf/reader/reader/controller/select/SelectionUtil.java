package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.Color;
import android.graphics.Point;

import com.pelveno.tool.util.PDFENV;

/**
 * The selection's colour and its touch slop, shared by the selection and search decors and the
 * selecting controllers.
 */
public final class SelectionUtil {

    /** #2F6BFF, the text selector's colour. */
    private static final int SELECTION_COLOR = 0xFF2F6BFF;

    /** A finger has moved once it leaves the down point by more than this, in dp. */
    private static final int TOUCH_SLOP_DP = 8;

    private SelectionUtil() {
    }

    /** The selection colour at the given opacity (0 to 1). */
    public static int highlightColor(float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(SELECTION_COLOR), Color.green(SELECTION_COLOR),
                Color.blue(SELECTION_COLOR));
    }

    /** Whether (x, y) lies beyond the touch slop around the down point. */
    public static boolean isMoved(Point down, float x, float y) {
        float slop = TOUCH_SLOP_DP * Math.max(PDFENV.getDip(), 1f);
        return Math.abs(x - down.x) > slop || Math.abs(y - down.y) > slop;
    }
}
