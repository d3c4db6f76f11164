package com.pelveno.res;

/**
 * View IDs, type byte 0x0A: 2131362040 is 0x7F0A00F8. findViewById returns null if the layout
 * lacks the ID.
 */
public final class R$id {
    public static final int btn_more = 2131362040;
    public static final int btn_share = 2131362050;
    public static final int check_box = 2131362100;
    public static final int fileDesc = 2131362312;
    public static final int group_name = 2131362384;
    public static final int img = 2131362436;
    public static final int img_thumb = 2131362447;
    public static final int lay_encrypt = 2131362537;
    public static final int lay_operate = 2131362540;
    public static final int root = 2131362943;

    private R$id() {
    }
}
