package com.pelveno.res;

/**
 * String resource IDs: 2132017184 is 0x7F140020, so package 0x7F, type 0x14, entry 0x20. The int
 * is only a key, and the text is looked up in the resource table at runtime.
 */
public final class R$string {
    /**
     * Context.getString resolves the ID for the current configuration, so one ID can return
     * different text in each locale while the number stays fixed.
     */
    public static final int action_about_app = 2132017184;
    public static final int action_clear = 2132017185;
    public static final int action_email = 2132017189;
    public static final int action_feedback = 2132017190;
    public static final int action_more_app = 2132017193;
    public static final int action_open_other = 2132017194;
    public static final int action_rate_us = 2132017195;
    public static final int action_save = 2132017197;
    public static final int action_save_to_album = 2132017198;
    public static final int action_share = 2132017199;
    public static final int action_share_app = 2132017200;
    public static final int action_upgrade = 2132017202;
    public static final int allow = 2132017257;
    public static final int annotation = 2132017266;
    public static final int billing_unavailable = 2132017291;
    public static final int cancel = 2132017306;
    public static final int check_update = 2132017323;
    public static final int choose_email = 2132017324;
    public static final int compress_pdf = 2132017361;
    public static final int conversion_btn_cancel_selection = 2132017369;
    public static final int conversion_btn_continue_anyway = 2132017371;
    public static final int conversion_btn_reselect_file = 2132017376;
    public static final int conversion_corrupted_file_message = 2132017385;
    public static final int conversion_corrupted_file_title = 2132017386;
    public static final int conversion_failed = 2132017406;
    public static final int conversion_successful = 2132017425;
    public static final int convert_to_pdf = 2132017445;
    public static final int convert_to_pdf_desc = 2132017446;
    public static final int converting = 2132017449;
    public static final int converting_tips = 2132017451;
    public static final int creator = 2132017456;
    /**
     * Values are distinct and rise with declaration order. As constant expressions they can label
     * switch cases without two labels clashing.
     */
    public static final int daily_limit_reached = 2132017465;
    public static final int delete = 2132017467;
    public static final int delete_file_tips = 2132017468;
    public static final int delete_record_tips = 2132017469;
    public static final int desc_price_month = 2132017470;
    public static final int desc_price_year = 2132017471;
    public static final int document_converting = 2132017485;
    public static final int document_detail = 2132017486;
    public static final int document_downloading = 2132017487;
    public static final int document_not_exist = 2132017489;
    public static final int document_uploading = 2132017491;
    public static final int edit_file_name = 2132017494;
    public static final int enjoy_all_the_benefits = 2132017496;
    public static final int exit_tips = 2132017524;
    public static final int expire_beta_desc = 2132017527;
    public static final int expire_time = 2132017528;
    public static final int feature_file_to_pdf = 2132017536;
    public static final int feature_image_read_file = 2132017537;
    public static final int feature_image_to_pdf = 2132017538;
    public static final int feature_lable_save = 2132017539;
    public static final int feature_pdf_annotation = 2132017540;
    public static final int feature_pdf_compress = 2132017541;
    public static final int feature_pdf_edit = 2132017542;
    public static final int feature_pdf_fill_form = 2132017543;
    public static final int feature_pdf_signature = 2132017544;
    public static final int feature_pdf_to_doc = 2132017545;
    public static final int feature_remove_ads = 2132017546;
    public static final int feature_title_basic = 2132017547;
    public static final int feature_title_premium = 2132017548;
    public static final int feedback = 2132017549;
    public static final int file_information = 2132017552;
    public static final int file_open_fail_tips = 2132017554;
    public static final int file_path = 2132017555;
    public static final int file_size = 2132017557;
    public static final int file_too_large = 2132017558;
    public static final int go_to_premium = 2132017581;
    public static final int halloween_sale = 2132017590;
    public static final int input_search_tips = 2132017613;
    public static final int loading = 2132017630;
    public static final int maker = 2132017648;
    public static final int modified_time = 2132017681;
    public static final int monthly_sku_desc = 2132017684;
    public static final int no_email_app = 2132017770;
    public static final int no_network = 2132017775;
    public static final int not_found = 2132017776;
    public static final int not_found_tips = 2132017777;
    public static final int not_now = 2132017778;
    public static final int ok = 2132017811;
    public static final int one_time_fee = 2132017815;
    public static final int open_bate = 2132017816;
    public static final int open_beta_desc = 2132017817;
    public static final int open_file = 2132017819;
    public static final int page_count = 2132017826;
    public static final int pay_guide_year_sku_desc = 2132017835;
    public static final int pdf_signature = 2132018014;
    public static final int perpetual = 2132018055;
    public static final int print = 2132018070;
    public static final int protect_pdf = 2132018073;
    public static final int public_edit = 2132018081;
    public static final int public_export_annotation = 2132018084;
    public static final int public_insert_pic = 2132018087;
    public static final int public_insert_text = 2132018088;
    public static final int public_upgrade = 2132018114;
    public static final int rename = 2132018150;
    public static final int retry = 2132018156;
    public static final int save_as = 2132018167;
    public static final int select_file = 2132018189;
    public static final int select_pdf_file = 2132018191;
    public static final int select_system_file = 2132018192;
    public static final int star = 2132018217;
    public static final int starred = 2132018218;
    public static final int starred_successfully = 2132018219;
    public static final int start = 2132018220;
    public static final int title_price_month = 2132018266;
    public static final int title_price_year = 2132018267;
    public static final int to_pdf = 2132018269;
    public static final int total = 2132018275;
    public static final int unstarred_successfully = 2132018293;
    public static final int unsupported_format = 2132018294;
    public static final int update = 2132018295;
    public static final int verify_order = 2132018301;
    /**
     * These are compile-time constants copied into every class that uses them. That code must be
     * rebuilt together with the resource table, or its numbers drift away from the packaged
     * entries.
     */
    public static final int yearly_sku_desc = 2132018314;

    /**
     * Private constructor: this class only groups constants and cannot be instantiated from
     * outside.
     */
    private R$string() {
    }
}
