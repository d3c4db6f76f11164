package com.pelveno.res;

/**
 * Layout IDs, type byte 0x0D: 2131558529 is 0x7F0D0081.
 */
public final class R$layout {
    public static final int home_layout_ad_item = 2131558529;
    public static final int home_layout_file_item = 2131558530;
    public static final int home_layout_open_file_item = 2131558532;
    public static final int home_layout_saf_item = 2131558533;
    public static final int layout_file_item = 2131558566;

    private R$layout() {
    }
}
