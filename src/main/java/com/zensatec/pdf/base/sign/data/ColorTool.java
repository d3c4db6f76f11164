/*
 * Static helpers that split and build 32-bit ARGB colors and remap a color for a dark background.
 * changeColorAtNightMode dims each channel and tests the result against the fixed background color
 * with isSimilarColor. If the dimmed color is too close, it inverts and dims again, and it falls
 * back to a fixed text color when that is still too close.
 */
package com.zensatec.pdf.base.sign.data;

public class ColorTool {
    private static final int CHAR_NIGHT_COLOR = -6514020;
    private static final int BACK_NIGHT_COLOR = -13553359;
    private static final float LIGHT_COLOR_SCALE = 0.6f;

    public static int alpha(int colorARGB) {
        // Unsigned shift keeps alpha in 0..255; a signed shift of an opaque color would give a
        // negative value.
        return colorARGB >>> 24;
    }

    public static int red(int colorARGB) {
        return (colorARGB >> 16) & 0xFF;
    }

    public static int green(int colorARGB) {
        return (colorARGB >> 8) & 0xFF;
    }

    public static int blue(int colorARGB) {
        return colorARGB & 0xFF;
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public static int rgb(int red, int green, int blue) {
        // The result is always fully opaque; channels are not masked, so callers must pass values
        // in 0..255.
        return (0xFF << 24) | (red << 16) | (green << 8) | blue;
    }

    public static int brightness(int colorARGB) {
        int b = blue(colorARGB);
        int g = green(colorARGB);
        int r = red(colorARGB);
        return Math.max(b, Math.max(r, g));
    }

    public static final int changeColorAtNightMode(int color) {
        int alpha = alpha(color);
        // Scaling truncates toward zero: a red of 200 becomes 120.
        int red = (int) (red(color) * LIGHT_COLOR_SCALE);
        int green = (int) (green(color) * LIGHT_COLOR_SCALE);
        int blue = (int) (blue(color) * LIGHT_COLOR_SCALE);
        // 如果变淡的颜色接近背景色
        if (isSimilarColor(BACK_NIGHT_COLOR, rgb(red, green, blue), 63)) {
            // Inverts the dimmed channel, then dims it again: a dimmed value of 30 becomes
            // (int)(0.6 * 225) = 135.
            red = (int) (LIGHT_COLOR_SCALE * (0xFF - red));
            green = (int) (LIGHT_COLOR_SCALE * (0xFF - green));
            blue = (int) (LIGHT_COLOR_SCALE * (0xFF - blue));
            // 反色后仍然接近背景色
            if (isSimilarColor(BACK_NIGHT_COLOR, rgb(red, green, blue), 63)) {
                return CHAR_NIGHT_COLOR;
            }
        }
        return argb(alpha, red, green, blue);
    }

    public static boolean isSimilarColor(int srcColor, int maskColor, int threshold) {
        int sr = red(srcColor);
        int mr = red(maskColor);
        int sg = green(srcColor);
        int mg = green(maskColor);
        int sb = blue(srcColor);
        int mb = blue(maskColor);
        // Weighted squared distance with luminance weights, compared with the squared threshold so
        // no square root is needed; alpha plays no part.
        float distance = 0.2126f * square(sr - mr) + 0.7152f * square(sg - mg) + 0.0722f
                * square(sb - mb);
        if (distance < square(threshold)) {
            return true;
        } else {
            return false;
        }
    }

    public static int square(int value) {
        return value * value;
    }

}
