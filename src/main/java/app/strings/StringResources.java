/*
 * Collects the identifiers of string resources as public static final int fields, so other code
 * can name a string by a field instead of a bare number. The class holds no state and has no
 * methods. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it, and a changed value here reaches those classes only when they are recompiled. Every
 * value in the class is distinct, and a new field must keep it that way so that no two names share
 * an identifier.
 */
package app.strings;

/**
 *
 * Resource identifiers of the application's string resources
 *
 */
public final class StringResources {
    /**
     * Fields are not listed in numeric order. This value, 2131886199, lies above the whole abc_
     * group further down (2131886098 to 2131886124) and below the gmts_ group, so a field's
     * position in the source says nothing about its value, and reordering fields changes nothing
     * at run time.
     */
    public static final int common_google_play_services_unknown_issue = 2131886199;

    /**
     * At 2131886634 this is the largest value in the class, 42 above search_menu_title at
     * 2131886592, the next largest.
     */
    public static final int status_bar_notification_info_overflow = 2131886634;

    public static final int s1 = 2131886573;

    public static final int s2 = 2131886574;

    public static final int s3 = 2131886575;

    public static final int s4 = 2131886576;

    public static final int s5 = 2131886577;

    public static final int s6 = 2131886578;

    public static final int s7 = 2131886579;

    /**
     * The abc_ group runs from 2131886098 here to 2131886124 at abc_toolbar_collapse_description
     * with no gaps: 27 fields for 27 consecutive values, each one more than the field above it, so
     * every value between those two ends is already taken.
     */
    public static final int abc_action_bar_home_description = 2131886098;

    public static final int abc_action_bar_up_description = 2131886099;

    public static final int abc_action_menu_overflow_description = 2131886100;

    public static final int abc_action_mode_done = 2131886101;

    public static final int abc_activity_chooser_view_see_all = 2131886102;

    public static final int abc_activitychooserview_choose_application = 2131886103;

    public static final int abc_capital_off = 2131886104;

    public static final int abc_capital_on = 2131886105;

    public static final int abc_menu_alt_shortcut_label = 2131886106;

    public static final int abc_menu_ctrl_shortcut_label = 2131886107;

    public static final int abc_menu_delete_shortcut_label = 2131886108;

    public static final int abc_menu_enter_shortcut_label = 2131886109;

    public static final int abc_menu_function_shortcut_label = 2131886110;

    public static final int abc_menu_meta_shortcut_label = 2131886111;

    public static final int abc_menu_shift_shortcut_label = 2131886112;

    public static final int abc_menu_space_shortcut_label = 2131886113;

    public static final int abc_menu_sym_shortcut_label = 2131886114;

    public static final int abc_prepend_shortcut_label = 2131886115;

    public static final int abc_search_hint = 2131886116;

    public static final int abc_searchview_description_clear = 2131886117;

    public static final int abc_searchview_description_query = 2131886118;

    public static final int abc_searchview_description_search = 2131886119;

    public static final int abc_searchview_description_submit = 2131886120;

    public static final int abc_searchview_description_voice = 2131886121;

    public static final int abc_shareactionprovider_share_with = 2131886122;

    public static final int abc_shareactionprovider_share_with_application = 2131886123;

    public static final int abc_toolbar_collapse_description = 2131886124;

    /**
     * 2131886143 falls between the abc_ run above and the gmts_ run below without touching either:
     * it is 19 past the abc_ end and 127 before the gmts_ start.
     */
    public static final int appbar_scrolling_view_behavior = 2131886143;

    /**
     * The gmts_ group starts here at 2131886270 and ends at gmts_yield_partner_not_tested_message
     * with 2131886381. Its 112 fields cover those 112 consecutive values, each one greater than
     * the field above, so within this run field order matches numeric order.
     */
    public static final int gmts_ad_format_load_success_title = 2131886270;

    public static final int gmts_ad_load = 2131886271;

    public static final int gmts_ad_load_in_progress_title = 2131886272;

    public static final int gmts_ad_source_custom_event_title_format = 2131886273;

    public static final int gmts_ad_unit_details_title = 2131886274;

    /**
     * Every field has the type int, so the compiler cannot tell one identifier from another or
     * from any other int. Passing gmts_ad_unit_format_label_format where a different identifier
     * was meant still compiles, and the mistake shows only in what the lookup returns.
     */
    public static final int gmts_ad_unit_format_label_format = 2131886275;

    public static final int gmts_ad_unit_id = 2131886276;

    public static final int gmts_ad_units = 2131886277;

    public static final int gmts_adapter = 2131886278;

    public static final int gmts_adapter_initialization_status = 2131886279;

    public static final int gmts_button_agree = 2131886280;

    public static final int gmts_button_cancel = 2131886281;

    public static final int gmts_button_load_ad = 2131886282;

    public static final int gmts_button_load_ads = 2131886283;

    public static final int gmts_button_ok = 2131886284;

    public static final int gmts_button_show_ad = 2131886285;

    public static final int gmts_button_try_again = 2131886286;

    public static final int gmts_compatible_with_format_ads = 2131886287;

    public static final int gmts_custom_event = 2131886288;

    public static final int gmts_disclaimer_confirmation = 2131886289;

    public static final int gmts_disclaimer_link_text = 2131886290;

    public static final int gmts_disclaimer_text = 2131886291;

    public static final int gmts_disclaimer_title = 2131886292;

    public static final int gmts_error_internal_error = 2131886293;

    public static final int gmts_error_invalid_request = 2131886294;

    public static final int gmts_error_missing_components_message = 2131886295;

    public static final int gmts_error_missing_components_title = 2131886296;

    public static final int gmts_error_network_error = 2131886297;

    public static final int gmts_error_no_fill_message = 2131886298;

    public static final int gmts_error_no_fill_title = 2131886299;

    public static final int gmts_error_unsupported_ad_load_format = 2131886300;

    public static final int gmts_error_yield_partner_no_fill_message = 2131886301;

    public static final int gmts_error_yield_partner_no_fill_title = 2131886302;

    public static final int gmts_failing_ad_units = 2131886303;

    public static final int gmts_format = 2131886304;

    public static final int gmts_format_banner = 2131886305;

    public static final int gmts_format_banner_interstitial = 2131886306;

    public static final int gmts_format_interstitial = 2131886307;

    public static final int gmts_format_native = 2131886308;

    public static final int gmts_format_rewarded = 2131886309;

    public static final int gmts_found = 2131886310;

    public static final int gmts_info_label = 2131886311;

    public static final int gmts_link_text_learn_more = 2131886312;

    public static final int gmts_loading_ads_message = 2131886313;

    public static final int gmts_loading_ads_title = 2131886314;

    public static final int gmts_log_text_app_id_missing = 2131886315;

    public static final int gmts_log_text_device_not_registered = 2131886316;

    public static final int gmts_manifest = 2131886317;

    public static final int gmts_mapped_ad_unit_details_title = 2131886318;

    public static final int gmts_mapped_ad_units = 2131886319;

    public static final int gmts_native_advertiser = 2131886320;

    public static final int gmts_native_body = 2131886321;

    public static final int gmts_native_contains_video_false = 2131886322;

    public static final int gmts_native_contains_video_true = 2131886323;

    public static final int gmts_native_cta = 2131886324;

    public static final int gmts_native_headline = 2131886325;

    public static final int gmts_native_icon = 2131886326;

    public static final int gmts_native_image = 2131886327;

    public static final int gmts_native_price = 2131886328;

    public static final int gmts_native_star_rating = 2131886329;

    public static final int gmts_native_store = 2131886330;

    public static final int gmts_no_ad_units_found = 2131886331;

    public static final int gmts_no_yield_groups_found = 2131886332;

    public static final int gmts_no_yield_partners_found = 2131886333;

    public static final int gmts_not_found = 2131886334;

    public static final int gmts_not_tested_label = 2131886335;

    public static final int gmts_not_tested_message = 2131886336;

    public static final int gmts_not_tested_title = 2131886337;

    public static final int gmts_num_ads_selected = 2131886338;

    public static final int gmts_open_bidding_load_error_inititialization_format = 2131886339;

    public static final int gmts_open_bidding_load_error_test_device_format = 2131886340;

    public static final int gmts_open_bidding_partner = 2131886341;

    public static final int gmts_open_bidding_partner_format = 2131886342;

    public static final int gmts_open_bidding_partners = 2131886343;

    public static final int gmts_parameter_label = 2131886344;

    public static final int gmts_placeholder_search_ad_source = 2131886345;

    public static final int gmts_placeholder_search_ad_units = 2131886346;

    public static final int gmts_placeholder_search_yield_groups = 2131886347;

    public static final int gmts_placeholder_search_yield_partner = 2131886348;

    public static final int gmts_register_device_button = 2131886349;

    public static final int gmts_register_device_detail = 2131886350;

    public static final int gmts_register_device_dismiss = 2131886351;

    public static final int gmts_register_device_title = 2131886352;

    public static final int gmts_retrieved_assets = 2131886353;

    public static final int gmts_sdk = 2131886354;

    public static final int gmts_search_title = 2131886355;

    public static final int gmts_section_ad_load = 2131886356;

    public static final int gmts_section_ad_source_configuration = 2131886357;

    public static final int gmts_section_ad_unit_info = 2131886358;

    public static final int gmts_section_configuration_errors = 2131886359;

    public static final int gmts_section_implementation = 2131886360;

    public static final int gmts_section_mapped_ad_unit_info = 2131886361;

    public static final int gmts_section_missing_components = 2131886362;

    public static final int gmts_section_open_bidding_ad_sources = 2131886363;

    public static final int gmts_section_open_bidding_yield_partners = 2131886364;

    public static final int gmts_section_waterfall_ad_sources = 2131886365;

    public static final int gmts_section_waterfall_ad_yield_partners = 2131886366;

    public static final int gmts_section_working = 2131886367;

    public static final int gmts_section_yield_group_info = 2131886368;

    public static final int gmts_section_yield_partner_configuration = 2131886369;

    public static final int gmts_status_not_ready = 2131886370;

    public static final int gmts_status_ready = 2131886371;

    public static final int gmts_subtitle_open_bidding_ad_source = 2131886372;

    public static final int gmts_subtitle_waterfall_ad_source = 2131886373;

    public static final int gmts_used_by = 2131886374;

    public static final int gmts_version_string_format = 2131886375;

    public static final int gmts_working_ad_units = 2131886376;

    public static final int gmts_yield_groupID = 2131886377;

    public static final int gmts_yield_group_details_title = 2131886378;

    public static final int gmts_yield_group_format_label_format = 2131886379;

    public static final int gmts_yield_groups = 2131886380;

    /**
     * This is the last field of the unbroken gmts_ run. The next value, 2131886382, is not held by
     * any field in the class, so a new field can take it without clashing.
     */
    public static final int gmts_yield_partner_not_tested_message = 2131886381;

    /**
     * 2131886396 stands alone, 15 past the end of the gmts_ run and 58 before
     * mtrl_badge_numberless_content_description.
     */
    public static final int item_view_role_description = 2131886396;

    /**
     * The three mtrl_ fields hold 2131886454, 2131886456 and 2131886457. No field in the class
     * holds 2131886455, so these three do not form one unbroken run the way the abc_ and gmts_
     * groups do.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886454;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886456;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886457;

    /**
     * The offline_ group is a run of seven consecutive values, 2131886508 through 2131886514.
     * Within it, the alphabetical order of the names matches the numeric order of the values.
     */
    public static final int offline_notification_text = 2131886508;

    public static final int offline_notification_title = 2131886509;

    public static final int offline_opt_in_confirm = 2131886510;

    public static final int offline_opt_in_confirmation = 2131886511;

    public static final int offline_opt_in_decline = 2131886512;

    public static final int offline_opt_in_message = 2131886513;

    public static final int offline_opt_in_title = 2131886514;

    /**
     * This is the last field, at 2131886592. It lies between the offline_ run, which ends at
     * 2131886514, and status_bar_notification_info_overflow at 2131886634. That again shows that
     * source order and numeric order differ across groups, so a value has to be read from its
     * field and not inferred from where the field sits.
     */
    public static final int search_menu_title = 2131886592;
}
