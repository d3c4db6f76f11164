/*
 * Splits and packs ARGB ints, compares colours by a weighted distance, and dims colours for night
 * display while steering them away from the night background.
 */
package com.misavan.pdf.reader.sign.data;

public class ColorTool {
    private static final int BACK_NIGHT_COLOR = -13553359;
    private static final int CHAR_NIGHT_COLOR = -6514020;
    private static final float LIGHT_COLOR_SCALE = 0.6f;

    public static int alpha(int color) {
        // The unsigned shift keeps alpha in the range 0–255 even when the sign bit is set.
        return color >>> 24;
    }

    public static int argb(int a, int r, int g, int b) {
        return (((a << 24) | (r << 16)) | (g << 8)) | b;
    }

    public static int blue(int color) {
        return color & 255;
    }

    public static int brightness(int color) {
        return Math.max(blue(color), Math.max(red(color), green(color)));
    }

    /**
     * Each channel is scaled by 0.6, so 200 becomes 120. If the result is close to the background,
     * the channels are inverted and scaled again, so 120 becomes 81. If it is still close, a fixed
     * text colour is used. Alpha is kept.
     */
    public static final int changeColorAtNightMode(int color) {
        int a = color >>> 24;
        int r = (int) (((float) ((color >> 16) & 255)) * LIGHT_COLOR_SCALE);
        int g = (int) (((float) ((color >> 8) & 255)) * LIGHT_COLOR_SCALE);
        int b = (int) (((float) (color & 255)) * LIGHT_COLOR_SCALE);
        if (isSimilarColor(BACK_NIGHT_COLOR, rgb(r, g, b), 63)) {
            r = (int) (((float) (255 - r)) * LIGHT_COLOR_SCALE);
            g = (int) (((float) (255 - g)) * LIGHT_COLOR_SCALE);
            b = (int) (((float) (255 - b)) * LIGHT_COLOR_SCALE);
            if (isSimilarColor(BACK_NIGHT_COLOR, rgb(r, g, b), 63)) {
                return CHAR_NIGHT_COLOR;
            }
        }
        return (((a << 24) | (r << 16)) | (g << 8)) | b;
    }

    public static int green(int color) {
        return (color >> 8) & 255;
    }

    public static boolean isSimilarColor(int c1, int c2, int threshold) {
        int r1 = red(c1);
        int r2 = red(c2);
        int g1 = green(c1);
        int g2 = green(c2);
        int b1 = blue(c1);
        int b2 = blue(c2);
        // Squared channel differences are weighted, with green weighted most, and compared with
        // the squared threshold; a threshold of 63 means a comparison with 3969.
        return ((0.2126f * ((float) square(r1 - r2)))
                + (0.7152f * ((float) square(g1 - g2)))) + (0.0722f * ((float) square(b1 - b2)))
                < ((float) square(threshold));
    }

    public static int red(int color) {
        return (color >> 16) & 255;
    }

    public static int rgb(int red, int green, int blue) {
        return ((255 << 24) | (red << 16)) | (green << 8) | blue;
    }

    public static int square(int value) {
        return value * value;
    }
}
