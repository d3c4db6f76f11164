/*
 * Holds text style state: a packed color with separate red, green and blue parts, a font family
 * name and a font size.
 */
package com.pelveno.core.annot;

import android.graphics.Color;

public final class TextStateInfomation {

    // 颜色
    public int color;

    // 颜色对应的 RGB
    private int color_r;
    private int color_g;
    private int color_b;

    // 字体的样式
    private String familyName;

    // 字号
    public float fontSize;

    /**
     * @return {@link Color}，未设置时由 RGB 分量合成。
     */
    public final int getColor() {
        // A color equal to Color.TRANSPARENT (zero) counts as unset, so an opaque color is built
        // from the parts; for example r 255, g 0, b 0 gives Color.argb(255, 255, 0, 0). Parts
        // should stay within 0 to 255.
        if (this.color == Color.TRANSPARENT) {
            return Color.argb(255, this.color_r, this.color_g, this.color_b);
        }
        return this.color;
    }

    public final int getColor_b() {
        return color_b;
    }

    public final int getColor_g() {
        return color_g;
    }

    public final int getColor_r() {
        return color_r;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final void setColor_b(int color) {
        this.color_b = color;
    }

    public final void setColor_g(int color) {
        this.color_g = color;
    }

    public final void setColor_r(int color) {
        this.color_r = color;
    }

    public final void setFamilyName(String fName) {
        this.familyName = fName;
    }
}
