/*
 * Holds signature rendering sizes and the two border color resource IDs; SignRender scales
 * SIGN_PADDING by zoom and picks a border color by rotation.
 */
package com.misavan.pdf.reader.shell.sign.render;

import com.misavan.pdf.reader.R;

public class SignRenderConstants {

    //签名图片缩放系数
    public static final float SIGN_SCALE_BITMAP = 3.5f;
    //签名宽度
    public static final float WIDTH = 700.3f;
    //边框宽度
    public static final float SIGN_BOARD = 2;
    //签名边框内边距，按缩放比例放大
    public static final float SIGN_PADDING = 10;
    public final static int BORDER_COLOR = R.color.border_color;
    public final static int BORDER_SPECIAL_COLOR = R.color.border_color_special;
}
