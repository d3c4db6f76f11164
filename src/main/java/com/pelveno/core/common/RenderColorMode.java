/*
 * Enumerates reading color themes, each fixing a background, font and cursor color, and maps
 * integer background-mode flags onto them. Callers pick a theme with getBGFromMode or
 * Companion.fromBgMode, then read its colors through the getters and the public fontColor field.
 * alpha reuses a per-constant HSV buffer to re-express any color at a chosen transparency.
 */
package com.pelveno.core.common;

import android.graphics.Color;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 呈现模式，前景色背景色等信息。
 */
public enum RenderColorMode {

    /**
     * Each constant passes packed ARGB ints in constructor order: background, font, cursor.
     */
    DEFAULT(-1, -13421773, -16218128),

    GRAY(-460552, -13421773, -16218128),

    COWHIDE_YELLOW(-264471, -10075633, -1),

    EYEPROTECTION_GREEN(-2888226, -12698307, -1),

    NIGHT(-13553359, -6514020, -1),

    DARK_BROWN(-9938353, -4152694, -1),

    BLUE_GREEN(-8866626, -14919325, -1),

    LIGHT_BLUE(-2234383, -13876899, -1),

    DARK_BLUE(-13021587, -6050113, -1),

    LIGHT_PINK(-534300, -5810835, -1);

    /**
     * 呈现模式对应的背景色。
     */
    private final int backColor;

    /**
     * 呈现模式的默认字体色。
     */
    public final int fontColor;

    /**
     * 呈现模式的默认光标色。
     */
    private final int cursorColor;

    /**
     * 是否启用反值显示。
     */
    private final boolean antiColor;

    /**
     * 呈现模式的模式图的资源ID。
     */
    public final int bmpId;

    /**
     * Scratch buffer for alpha; each constant owns one and every call overwrites it.
     */
    private final float[] hsv;

    RenderColorMode(final int backColor, final int fontColor, final int cursorColor) {
        this.backColor = backColor;
        this.fontColor = fontColor;
        this.cursorColor = cursorColor;

        // Every constant goes through this constructor, so antiColor is false and bmpId is zero
        // for all of them.
        this.antiColor = false;
        this.bmpId = 0;
        this.hsv = new float[3];
    }

    public boolean isDefaultMode() {
        return this == DEFAULT;
    }

    public boolean isNightMode() {
        return this == NIGHT;
    }

    /**
     * 转换当前色值到对应的Alpha下
     *
     * @param alpha 目标透明度
     * @param color 原色值
     */
    public int alpha(final int alpha, final int color) {
        // The original color's alpha is dropped: colorToHSV keeps only hue, saturation and value,
        // and HSVToColor applies the given alpha, so alpha(128, c) keeps c's hue with alpha 128.
        Color.colorToHSV(color, hsv);
        return Color.HSVToColor(alpha, hsv);
    }

    public final int getBackColor() {
        return backColor;
    }

    public final int getCursorColor() {
        return cursorColor;
    }

    public final boolean antiColor() {
        return antiColor;
    }

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * 用于进行从背景模式到Render层模式{@link RenderColorMode}的映射。
         */
        public static RenderColorMode fromBgMode(int bgMode) {

            RenderColorMode newBackColor;
            // Matches exact values, not bits: 2 maps to GRAY and 16 to NIGHT, while a combined
            // value such as 3, or any unknown one, falls to DEFAULT, as does BG_MODE_WHITE.
            switch (bgMode) {
                case BG_MODE_GRAY:
                    newBackColor = RenderColorMode.GRAY;
                    break;
                case BG_MODE_NIGHT:
                    newBackColor = RenderColorMode.NIGHT;
                    break;
                case BG_MODE_WHITE:
                    newBackColor = RenderColorMode.DEFAULT;
                    break;
                case BG_MODE_YELLOW:
                    newBackColor = RenderColorMode.COWHIDE_YELLOW;
                    break;
                case BG_MODE_GREEN:
                    newBackColor = RenderColorMode.EYEPROTECTION_GREEN;
                    break;
                default:
                    newBackColor = RenderColorMode.DEFAULT;
                    break;
            }
            return newBackColor;
        }
    }

    // <editor-fold desc="Fields">
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * 白
     */
    public static final int BG_MODE_WHITE = 1;

    /**
     * 灰
     */
    public static final int BG_MODE_GRAY = 2;

    /**
     * 黄
     */
    public static final int BG_MODE_YELLOW = 4;

    /**
     * 护眼绿
     */
    public static final int BG_MODE_GREEN = 8;

    /**
     * 夜间
     */
    public static final int BG_MODE_NIGHT = 16;

    /**
     * Returns the Kotlin EnumEntries view built from values(), which lists constants in
     * declaration order.
     */
    public static EnumEntries<RenderColorMode> getEntries() {
        return entries;
    }

    /**
     * Routes through the companion instance to the static fromBgMode, so both entry points give
     * the same result.
     */
    public static RenderColorMode getBGFromMode(final int mode) {
        return companion.fromBgMode(mode);
    }

}
