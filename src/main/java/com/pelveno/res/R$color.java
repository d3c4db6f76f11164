package com.pelveno.res;

/**
 * Colour resource IDs in Android's 0xPPTTEEEE layout: 2131099648 is 0x7F060000, so package 0x7F,
 * type 0x06, entry 0. Each value must match the packaged resource table.
 */
public final class R$color {
    public static final int MainTextColor = 2131099648;
    public static final int SubDescTextColor = 2131099649;
    public static final int SubTextColor = 2131099650;
    public static final int TitleTextColor = 2131099651;
    public static final int UnderstatedTitleColor = 2131099652;
    public static final int black = 2131099715;
    public static final int border_color = 2131099720;
    public static final int colorAccent = 2131099744;
    public static final int colorPrimary = 2131099745;
    public static final int colorPrimaryDark = 2131099746;
    public static final int color_text_selector_primary = 2131099753;
    public static final int list_iem_divide_color = 2131099836;
    public static final int payPrimaryLight = 2131100380;
    public static final int pdf_view_scroller_bar_bg = 2131100484;
    public static final int vip_text_color = 2131100598;
    public static final int white = 2131100599;

    private R$color() {
    }
}
