package com.pelveno.res;

/**
 * Style and theme IDs, type byte 0x15: 2132082709 is 0x7F150015.
 */
public final class R$style {
    public static final int AppTheme = 2132082709;
    public static final int BottomSheetDialog = 2132082987;
    public static final int bottom_sheet_style_wrapper = 2132083898;
    public static final int public_image_bg_style = 2132083959;
    public static final int public_image_bg_style_bounded = 2132083960;
    public static final int public_item_bg_style = 2132083961;
    public static final int public_item_bg_style_bounded = 2132083962;

    private R$style() {
    }
}
