/*
 * Holds shared ink constants: colors, stroke sizes, pen-input modes and preference or guide keys.
 * Of the classes here, only InkCreator reads POINT_2_CM: it multiplies coordinates by it and
 * divides by 1000 to get brush sizes in centimetres. ALL_PEN_COLOR and ALL_PEN_STROKE each hold
 * six entries in the same order, three highlighter entries and then three pens, so their entries
 * line up one for one. Those arrays name constants declared further down, which Java accepts
 * because the references are qualified and the constants are compile-time values.
 * INK_STROKE_POINTS lists nine stroke levels in ascending order.
 */
package com.misavan.pdf.reader.sign.data;

public class InkDefaultValue {

    /**
     * Same value as PDF_PEN_SETTING_JUST_PEN further down.
     */
    public static final int DEFAULT_PDF_PEN_MODE_PEN = 1;//默认笔模式：0未设置， 1只用笔， 2笔加手指
    public static final int DEFAULT_PDF_INK_COLOR = 0xFFFA5267;
    public static final int DEFAULT_PDF_INK_HIGHTLIGHTER_COLOR = 0xFFFFFF00;
    /**
     * Alpha on the same 0 to 255 scale as DEFAULT_PDF_INK_ALPHA, so highlighter strokes stay
     * partly transparent.
     */
    public static final int DEFAULT_PDF_INK_HIGH_LIGHT_ALPHA = 64;
    public static final float DEFAULT_PDF_INK_STROKE = 10f;
    public static final float DEFAULT_PDF_INK_HIGHTLIGHTER_STROKE = 12;
    public static final int DEFAULT_PDF_INK_ALPHA = 255;
    /**
     * Fifth entry of ALL_PEN_STROKE; equal to DEFAULT_INK_STROKE.
     */
    public static final float DEFAULT_PDF_INK_STROKE_PAD = 0.75f;
    //extra pdf ink color
	public static final int[] PDF_PEN_GESTURE_COLORS
            = {
        0xff000000, 0xff000080, 0xff800000, 0xff008000, 0xffFF6600, 0xff808080, 0xff0000FF, 0xffFF0000, 0xff65FF65,
        0xffff9900, 0xffc0c0c0, 0xff3399FF, 0xffd66565, 0xff99cc00, 0xffffcc00, 0xffffffff, 0xff99ccff, 0xffffe5e5,
        0xffccfecc, 0xffffcc99, 0xff008800, 0xff808000, 0xff3D3D5B, 0xff330066, 0xff660066, 0xff33cccc, 0xffffff00,
        0xff666699, 0xff6600cc, 0xffcc0066, 0xff00ffff, 0xffffff99, 0xff9999FF, 0xff9933FF, 0xffff3399, 0xffccffff,
        0xffffffcc, 0xffccccff, 0xffcc99ff, 0xffff99cc
    };


    /**
     * 使用ink的标记
     */
    public static final String PUBLIC_INK_FUNCTION_GUIDE_KEY = "_ink_function_guide";

    /**
     * 新手引导关键字，仅供引导显示使用
     */
    public static final String TIP_INK_FIRST = "TIP_INK_FIRST";
    public static final String TIP_INK_SECOND = "TIP_INK_SECOND";
    public static final String TIP_INK_THIRD = "TIP_INK_THIRD";
    public static final String TIP_PEN = "TIP_PEN";
    public static final String TIP_COVER_PEN = "TIP_COVER_PEN";
    public static final String TIP_HIGHLIGHTER = "TIP_HIGHLIGHTER";
    public static final String TIP_WRITING = "TIP_WRITING";
    public static final String TIP_ERASER = "TIP_ERASER";

    /**
     * 新手引导关键字，仅供引导显示使用
     */
    public static final String INK_STYLUS_TOUCH_WINDOW = "ink_stylus_touch_window";


	public static final String INK_TAB_TAG = "INK";
    public static final String INK_RULE_FINGER_AND_STYLUS_TOUCH = "ink_rule_finger_and_stylus_touch";

    public static final String INK_RULE_STYLUS = "ink_rule_style";

    public static final String INK_RULE_FINGER_AND_STYLUS_CLICK_SETTING = "ink_rule_finger_and_stylus_click_setting";

    //默认颜色表
    public static final int[] ALL_PEN_COLOR = {
            InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR, InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_GREEN_COLOR, InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_RED_COLOR
            , InkDefaultValue.DEFAULT_INK_BLACK_COLOR, InkDefaultValue.DEFAULT_INK_RED_COLOR, InkDefaultValue.DEFAULT_INK_BLUE_COLOR};
    //默认笔迹表
    public static final float[] ALL_PEN_STROKE = {InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_STROKE
            , InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_STROKE, InkDefaultValue.DEFAULT_INK_HIGHTLIGHTER_STROKE
            , InkDefaultValue.DEFAULT_INK_STROKE, DEFAULT_PDF_INK_STROKE_PAD,InkDefaultValue.DEFAULT_INK_STROKE};

    /**
     * 笔迹的粗细等级
     */
    public static final float[] INK_STROKE_POINTS = {0.25f, 0.5f,
            0.75f, 1.0f, 1.5f, 2.25f,
            3.0f, 4.5f, 6.0f};

    public static final int DEFAULT_INK_COLOR = 0xFF000000;
    /**
     * Fourth and sixth entry of ALL_PEN_STROKE.
     */
    public static final float DEFAULT_INK_STROKE = 0.75f;
    public static final float DEFAULT_OFD_INK_STROKE = 6.0f;

    /**
     * Same value as DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR and DEFAULT_PDF_INK_HIGHTLIGHTER_COLOR.
     */
    public static final int DEFAULT_INK_HIGHTLIGHTER_COLOR = 0xFFFFFF00;
    public static final int DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR = 0xFFFFFF00;
    public static final int DEFAULT_INK_HIGHTLIGHTER_GREEN_COLOR = 0xFF64FF65;
    public static final int DEFAULT_INK_HIGHTLIGHTER_RED_COLOR = 0xFFFF00FF;
    /**
     * Used for all three highlighter entries of ALL_PEN_STROKE.
     */
    public static final float DEFAULT_INK_HIGHTLIGHTER_STROKE = 6.0f;
    public static final float DEFAULT_INK_COMMENT_STROKE = 0f;

    /**
     * 黑色画笔
     */
    public static final int DEFAULT_INK_BLACK_COLOR = 0xFF000000;
    /**
     * 红色画笔
     */
    public static final int DEFAULT_INK_RED_COLOR = 0xFFFF0000;
    /**
     * 蓝色画笔
     */
    public static final int DEFAULT_INK_BLUE_COLOR = 0xFF0000FF;

    public static final int DEFAULT_PLAY_INK_COLOR = 0xFFFF0000;
    public static final float DEFAULT_PLAY_INK_STROKE = 2.25f;
    public static final float DEFAULT_DASH_OVAL_STROKE = 1;
    public static final float DEFAULT_DASH_OVAL_INTERVAL_SCALE = 4;

    /**
     * pdf阅读模式下，能否使用手指进行笔操作 or 必须要笔
     */
    public static final int PDF_PEN_IS_NOT_SETTING_PEN_AND_FINGER = 0;//未设置笔操作模式
    public static final int PDF_PEN_SETTING_JUST_PEN = 1;//设置为只能使用笔进行操作
    public static final int PDF_PEN_SETTING_PEN_AND_FINGER = 2;//既可以使用笔操作，也可以使用手指操作

    /**
     * 笔迹的命中判定偏差
     */
    public static final float INK_HIT_DEVIATION = 10.0f;

    /**
     * pt 和 cm 的换算常量
     */
    public static final float POINT_2_CM = 26.458334f;
    public static final float MIN_STROKE = 0.4f;
}
