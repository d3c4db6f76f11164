package com.pelveno.res;

/**
 * Drawable resource IDs: 2131230922 is 0x7F0800CA, so package 0x7F, type 0x08, entry 0xCA. Every
 * value in this class shares that type byte.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant, so code that reads it stores the number itself rather
     * than a reference to this field. If a value here changes and that code is not rebuilt, it
     * keeps the old ID, which then names another drawable or none at all.
     */
    public static final int arrow_right = 2131230922;
    /**
     * Values rise in declaration order and no two are equal, so they can serve as distinct switch
     * case labels or map keys.
     */
    public static final int baseline_add_24 = 2131230927;
    public static final int baseline_arrow_back_24 = 2131230931;
    public static final int baseline_document_scanner_24 = 2131230933;
    public static final int baseline_more_vert_24 = 2131230940;
    public static final int baseline_share_24 = 2131230944;
    public static final int bg_card_ripple_rounded_12dp = 2131230948;
    public static final int bottom_sheet_background = 2131230980;
    public static final int bottom_sheet_top_anchor_point = 2131230982;
    public static final int convert = 2131231047;
    public static final int create_tools_img_2_pdf = 2131231049;
    public static final int create_tools_scan = 2131231050;
    public static final int custom_progress_drawable = 2131231051;
    public static final int dialog_close_outline = 2131231064;
    public static final int home_annotation = 2131231091;
    public static final int home_annotation_top = 2131231092;
    public static final int home_compress = 2131231094;
    public static final int home_edit_top = 2131231096;
    public static final int home_image_top = 2131231097;
    public static final int home_proct = 2131231098;
    public static final int home_sign_top = 2131231100;
    public static final int home_tool_one = 2131231101;
    public static final int home_word2pdf_0 = 2131231102;
    public static final int home_word2pdf_1 = 2131231103;
    public static final int ic_arrow_end_blue = 2131231115;
    public static final int ic_black_arrow_right = 2131231123;
    public static final int ic_btn_arrow = 2131231124;
    public static final int ic_check_select = 2131231133;
    public static final int ic_check_unselect = 2131231134;
    public static final int ic_compress = 2131231141;
    public static final int ic_delete_outline_24 = 2131231147;
    public static final int ic_detail = 2131231148;
    public static final int ic_detail_2 = 2131231149;
    public static final int ic_diamond_2 = 2131231150;
    public static final int ic_diamond_premium = 2131231151;
    public static final int ic_draw = 2131231152;
    public static final int ic_edit = 2131231154;
    public static final int ic_file_locked = 2131231160;
    public static final int ic_launcher_round = 2131231174;
    public static final int ic_print = 2131231204;
    public static final int ic_protect = 2131231205;
    public static final int ic_rate = 2131231206;
    public static final int ic_rename_1 = 2131231210;
    public static final int ic_saf = 2131231214;
    public static final int ic_search = 2131231216;
    public static final int ic_share = 2131231221;
    public static final int ic_share_more = 2131231222;
    public static final int ic_sign_top = 2131231223;
    public static final int ic_sort = 2131231227;
    public static final int ic_star = 2131231229;
    public static final int ic_starred = 2131231230;
    public static final int ic_thumb_up_24 = 2131231236;
    public static final int ic_update = 2131231242;
    public static final int ic_vip = 2131231245;
    public static final int image_open_beta = 2131231260;
    public static final int image_search_empty_2 = 2131231261;
    /**
     * These IDs only resolve as drawables. Passing one to a call that expects a string, colour or
     * layout ID does not yield the resource of that type with the same name.
     */
    public static final int pdf_home_word2pdf = 2131231467;
    public static final int pdf_tools_add_text = 2131231537;
    public static final int pdf_tools_annotate = 2131231538;
    public static final int pdf_tools_browse = 2131231539;
    public static final int pdf_tools_compress = 2131231540;
    public static final int pdf_tools_create_folder = 2131231541;
    public static final int pdf_tools_decrypt = 2131231542;
    public static final int pdf_tools_edit = 2131231543;
    public static final int pdf_tools_edittext = 2131231544;
    public static final int pdf_tools_encrypt = 2131231545;
    public static final int pdf_tools_fill = 2131231546;
    public static final int pdf_tools_img_2_pdf = 2131231547;
    public static final int pdf_tools_manage_page = 2131231548;
    public static final int pdf_tools_pdf_2_img = 2131231549;
    public static final int pdf_tools_pdf_2_long_img = 2131231550;
    public static final int pdf_tools_print = 2131231551;
    public static final int pdf_tools_recycle_bin = 2131231552;
    public static final int pdf_tools_scan = 2131231553;
    public static final int pdf_tools_sign = 2131231555;
    public static final int pdf_tools_split = 2131231556;
    public static final int search_2 = 2131231632;
    public static final int selector_checkbox_icon = 2131231637;
    public static final int send_email = 2131231643;
    public static final int tool_bar_back = 2131231702;
    public static final int tool_bar_more = 2131231703;
    public static final int tool_bar_search = 2131231704;
    public static final int tool_bar_share = 2131231705;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private R$drawable() {
    }
}
