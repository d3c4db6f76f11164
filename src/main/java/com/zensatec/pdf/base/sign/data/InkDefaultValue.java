/*
 * Holds shared ink constants: hit and selection-outline sizes, default colours and stroke widths
 * for pens, highlighters, PDF and play modes, the factor InkCreator.getScale returns, string keys
 * for input rules, tips and guides, and pen and finger setting codes. Every colour, including the
 * 40-entry gesture palette, is an ARGB int with alpha 0xFF. PDF transparency is kept separately in
 * DEFAULT_PDF_INK_ALPHA and DEFAULT_PDF_INK_HIGH_LIGHT_ALPHA. ALL_PEN_COLOR and ALL_PEN_STROKE are
 * parallel six-entry arrays. The three highlighter colours pair with the 6.0 highlighter stroke,
 * and black, red and blue pair with DEFAULT_INK_STROKE 0.75.
 */
package com.zensatec.pdf.base.sign.data;

/**
 * 默认墨迹常量.
 */
public class InkDefaultValue
{
    /** 墨迹点击命中容差. */
    public static final float INK_HIT_DEVIATION                          = 10;

    /** 默认墨迹选中虚线矩形的线宽是所占屏幕线宽的的倍数. */
    public static final float DEFAULT_DASH_OVAL_INTERVAL_SCALE          = 4;
    /** 默认墨迹选中虚线矩形的线宽. */
    public static final float DEFAULT_DASH_OVAL_STROKE                   = 1F;

    /** 墨迹默认颜色黑色. */
    public static final int   DEFAULT_INK_BLACK_COLOR                    = 0xFF000000;
    /** 墨迹默认颜色红色. */
    public static final int   DEFAULT_INK_RED_COLOR                      = 0xFFFF0000;

    /** 墨迹默认颜色蓝色.blue */
    public static final int   DEFAULT_INK_BLUE_COLOR                     = 0xFF0000FF;

    /** 墨迹默认粉色. */
    public static final int   DEFAULT_INK_HIGHTLIGHTER_RED_COLOR         = 0xFFFF00FF;

    /** 墨迹默认绿色. */
    public static final int   DEFAULT_INK_HIGHTLIGHTER_GREEN_COLOR       = 0xFF64FF65;
    /** 墨迹荧光笔默认黄色. */
    public static final int   DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR      = 0xFFFFFF00;
    /** 墨迹默认颜色黑色. black 黑色 */
    public static final int   DEFAULT_INK_COLOR                          = DEFAULT_INK_BLACK_COLOR;
    /** 默认的墨迹描边宽度. */
    public static final float DEFAULT_INK_STROKE                         = 0.75f;
    /** 手绘棒， 默认墨迹描边宽度. */
    public static final float DEFAULT_OFD_INK_STROKE                     = 6.0f;
    /** 手绘棒， 默认墨迹荧光色. */
    public static final int   DEFAULT_INK_HIGHTLIGHTER_COLOR             = DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR;
    /** 手绘棒， 默认墨迹荧光笔宽度. */
    public static final float DEFAULT_INK_HIGHTLIGHTER_STROKE            = 6.0f;
    /** 手绘棒，评论默认描边线宽. */
    public static final float DEFAULT_INK_COMMENT_STROKE                 = 0.0F;
    /** PDF默认墨迹颜色. */
    public static final int   DEFAULT_PDF_INK_COLOR                      = 0xFFFA5267;

    /** PDF默认重度墨迹粗细. */
    public static final float DEFAULT_PDF_INK_STROKE                     = 10f;
    /** PDF默认重度墨迹模式笔. */
    public static final int   DEFAULT_PDF_PEN_MODE_PEN                   = 1;
    /** PDF默认轻度墨迹粗细. */
    public static final float DEFAULT_PDF_INK_STROKE_PAD                 = 0.75F;
    /** PDF默认墨迹透明度. */
    public static final int   DEFAULT_PDF_INK_ALPHA                      = 0xFF;
    /** PDF默认墨迹荧光笔颜色. */
    public static final int   DEFAULT_PDF_INK_HIGHTLIGHTER_COLOR         = 0xFFFFFF00;
    /** PDF默认墨迹荧光笔宽度. */
    public static final float DEFAULT_PDF_INK_HIGHTLIGHTER_STROKE        = 12f;
    /** PDF默认墨迹荧光笔透明度. */
    public static final int   DEFAULT_PDF_INK_HIGH_LIGHT_ALPHA           = 0x40;
    /** 播放模式默认墨迹颜色. */
    public static final int   DEFAULT_PLAY_INK_COLOR                     = DEFAULT_INK_RED_COLOR;
    /** 播放模式默认墨迹粗细，点选中宽度是3px. 默认宽度3px 像素转厘米，并减去虚线的宽度. */
    public static final float DEFAULT_PLAY_INK_STROKE                    = 2.25f;
    /** 默认厘米点的计算单位. */
    public static final float POINT_2_CM                                 = 26.458334F;
    /** 最小的描边宽度. */
    public static final float MIN_STROKE                                 = 0.4F;
    /** Phone mode, click on the pen using the pen style, surf with the finger touch */
    public static final String INK_RULE_FINGER_AND_STYLUS_TOUCH         = "ink_rule_finger_and_stylus_touch";
    /** Phone main interface */
    public static final String INK_RULE_FINGER_AND_STYLUS_CLICK_SETTING = "ink_rule_finger_and_stylus_click_setting";
    /** Single pen mode, only stylus gesture is used, the use of two-finger panning. */
    public static final String INK_RULE_STYLUS                          = "ink_rule_style";
    /** 触摸笔窗口 */
    public static final String INK_STYLUS_TOUCH_WINDOW                  = "ink_stylus_touch_window";

    /** 墨迹标签页标记. */
    public static final String INK_TAB_TAG                               = "INK";

    /** PDF默认的手势颜色. */
    public static final int   PDF_PEN_GESTURE_COLORS[]                   = {
                                                                                 0xFF000000, 0xFF000080,
                                                                                 0xFF800000, 0xFF008000,
                                                                                 0xFFFF6600, 0xFF808080,
                                                                                 0xFF0000FF, 0xFFFF0000,
                                                                                 0xFF65FF65, 0xFFFF9900,
                                                                                 0xFFC0C0C0, 0xFF3399FF,
                                                                                 0xFFD66565, 0xFF99CC00,
                                                                                 0xFFFFCC00, 0xFFFFFFFF,
                                                                                 0xFF99CCFF, 0xFFFFE5E5,
                                                                                 0xFFCCFECC, 0xFFFFCC99,
                                                                                 0xFF008800, 0xFF808000,
                                                                                 0xFF3D3D5B, 0xFF330066,
                                                                                 0xFF660066, 0xFF33CCCC,
                                                                                 0xFFFFFF00, 0xFF666699,
                                                                                 0xFF6600CC, 0xFFCC0066,
                                                                                 0xFF00FFFF, 0xFFFFFF99,
                                                                                 0xFF9999FF, 0xFF9933FF,
                                                                                 0xFFFF3399, 0xFFCCFFFF,
                                                                                 0xFFFFFFCC, 0xFFCCCCFF,
                                                                                 0xFFCC99FF, 0xFFFF99CC
                                                                         };

    /** 默认墨迹颜色值 */
    public static final int   ALL_PEN_COLOR[]                            = {
                                                                         DEFAULT_INK_HIGHTLIGHTER_YELLOW_COLOR,
                                                                         DEFAULT_INK_HIGHTLIGHTER_GREEN_COLOR,
                                                                         DEFAULT_INK_HIGHTLIGHTER_RED_COLOR,
                                                                         DEFAULT_INK_COLOR,
                                                                         DEFAULT_INK_RED_COLOR,
                                                                         DEFAULT_INK_BLUE_COLOR  };

    /** 默认墨迹颜色线宽 */
    public static final float ALL_PEN_STROKE[]                           = {
                                                                         DEFAULT_INK_HIGHTLIGHTER_STROKE,
                                                                         DEFAULT_INK_HIGHTLIGHTER_STROKE,
                                                                         DEFAULT_INK_HIGHTLIGHTER_STROKE,
                                                                         DEFAULT_INK_STROKE,
                                                                         DEFAULT_INK_STROKE,
                                                                         DEFAULT_INK_STROKE   };

    /**
     * Nine stroke-width presets in ascending order from 0.25 to 6. They include the 0.75 default,
     * the 2.25 play width and the 6.0 highlighter width, but not the PDF widths of 10 and 12.
     */
    public static final float INK_STROKE_POINTS[]                        = { 0.25F, 0.5F, 0.75F, 1F, 1.5F, 2.25F,
                                                                                 3F, 4.5F, 6F                };

    // Tip 提示相关
    public static final String TIP_ERASER                                = "TIP_ERASER";

    /**
     * Each tip key's value is its own name, so the keys stay distinct as long as the names do.
     */
    public static final String TIP_HIGHLIGHTER                           = "TIP_HIGHLIGHTER";

    public static final String TIP_PEN                                   = "TIP_PEN";

    public static final String TIP_COVER_PEN                             = "TIP_COVER_PEN";

    public static final String TIP_WRITING                               = "TIP_WRITING";

    // start /////////////////// 新手引导 /////////////////////
    public static final String TIP_INK_FIRST                             = "TIP_INK_FIRST";

    /**
     * The three guide keys use the same name-as-value pattern, in the order first, second, third.
     */
    public static final String TIP_INK_SECOND                            = "TIP_INK_SECOND";

    public static final String TIP_INK_THIRD                             = "TIP_INK_THIRD";

    /**
     * Unlike the tip and guide keys, this value is lowercase and starts with an underscore.
     */
    public static final String PUBLIC_INK_FUNCTION_GUIDE_KEY             = "_ink_function_guide";

    // end /////////////////// 新手引导 /////////////////////

    public static final int PDF_PEN_SETTING_JUST_PEN= 1;
    /**
     * Pen and finger setting codes: 0 here, 1 for PDF_PEN_SETTING_JUST_PEN and 2 for pen and
     * finger. Each stored int therefore selects exactly one mode.
     */
    public static final int PDF_PEN_IS_NOT_SETTING_PEN_AND_FINGER        = 0;
    public static final int PDF_PEN_SETTING_PEN_AND_FINGER               = 2;

}
