/*
 * Holds 276 named int constants, one per field, with no methods and no shared mutable state, so
 * callers only read them as DrawableIds.name. Each field is a static final int set from a literal,
 * which makes it a compile-time constant that the Java compiler copies into every class that reads
 * it. Values rise strictly from the first field to the last, in step with the names' ASCII order,
 * and no two fields share a value. The numbers are not one unbroken run: they come in contiguous
 * blocks separated by jumps, so an id is found by its name and never by arithmetic on another id.
 */
package app.resources;

/**
 * Declared final, so nothing can subclass it and add or shadow fields. It declares no constructor,
 * which leaves Java's implicit public no-argument one; an instance carries no state, so every read
 * goes through the class name. Because each field is a constant variable, a changed value reaches
 * other classes only when they are recompiled, since their bytecode holds the old number, not a
 * reference to this field.
 */
public final class DrawableIds {
  /**
   * First and smallest value in the class. From here the values climb by exactly one per field for
   * 126 fields, ending at 2131230865 on avd_show_password, because 2131230865 minus 2131230740 is
   * 125. Any code that walks a range of ids has to start no lower than this number to stay on
   * values that a field here holds.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230740;

  public static final int abc_action_bar_item_background_material = 2131230741;

  public static final int abc_btn_borderless_material = 2131230742;

  public static final int abc_btn_check_material = 2131230743;

  public static final int abc_btn_check_material_anim = 2131230744;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230745;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230746;

  public static final int abc_btn_colored_material = 2131230747;

  public static final int abc_btn_default_mtrl_shape = 2131230748;

  public static final int abc_btn_radio_material = 2131230749;

  public static final int abc_btn_radio_material_anim = 2131230750;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230753;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230754;

  public static final int abc_cab_background_internal_bg = 2131230755;

  public static final int abc_cab_background_top_material = 2131230756;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230757;

  public static final int abc_control_background_material = 2131230758;

  public static final int abc_dialog_material_background = 2131230759;

  public static final int abc_edit_text_material = 2131230760;

  public static final int abc_ic_ab_back_material = 2131230761;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230762;

  public static final int abc_ic_clear_material = 2131230763;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230764;

  public static final int abc_ic_go_search_api_material = 2131230765;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230766;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230767;

  public static final int abc_ic_menu_overflow_material = 2131230768;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230769;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230770;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230771;

  public static final int abc_ic_search_api_material = 2131230772;

  public static final int abc_ic_voice_search_api_material = 2131230773;

  public static final int abc_item_background_holo_dark = 2131230774;

  public static final int abc_item_background_holo_light = 2131230775;

  public static final int abc_list_divider_material = 2131230776;

  public static final int abc_list_divider_mtrl_alpha = 2131230777;

  public static final int abc_list_focused_holo = 2131230778;

  public static final int abc_list_longpressed_holo = 2131230779;

  public static final int abc_list_pressed_holo_dark = 2131230780;

  public static final int abc_list_pressed_holo_light = 2131230781;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230782;

  public static final int abc_list_selector_background_transition_holo_light = 2131230783;

  public static final int abc_list_selector_disabled_holo_dark = 2131230784;

  public static final int abc_list_selector_disabled_holo_light = 2131230785;

  public static final int abc_list_selector_holo_dark = 2131230786;

  public static final int abc_list_selector_holo_light = 2131230787;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230788;

  public static final int abc_popup_background_mtrl_mult = 2131230789;

  public static final int abc_ratingbar_indicator_material = 2131230790;

  public static final int abc_ratingbar_material = 2131230791;

  public static final int abc_ratingbar_small_material = 2131230792;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230793;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230794;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230795;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230796;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230797;

  public static final int abc_seekbar_thumb_material = 2131230798;

  public static final int abc_seekbar_tick_mark_material = 2131230799;

  public static final int abc_seekbar_track_material = 2131230800;

  public static final int abc_spinner_mtrl_am_alpha = 2131230801;

  public static final int abc_spinner_textfield_background_material = 2131230802;

  public static final int abc_star_black_48dp = 2131230803;

  public static final int abc_star_half_black_48dp = 2131230804;

  public static final int abc_switch_thumb_material = 2131230805;

  public static final int abc_switch_track_mtrl_alpha = 2131230806;

  public static final int abc_tab_indicator_material = 2131230807;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230808;

  public static final int abc_text_cursor_material = 2131230809;

  public static final int abc_text_select_handle_left_mtrl = 2131230810;

  public static final int abc_text_select_handle_middle_mtrl = 2131230811;

  public static final int abc_text_select_handle_right_mtrl = 2131230812;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230813;

  public static final int abc_textfield_default_mtrl_alpha = 2131230814;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;

  public static final int abc_textfield_search_material = 2131230817;

  public static final int abc_vector_test = 2131230818;

  public static final int about_arrow = 2131230819;

  public static final int about_us_bg = 2131230820;

  public static final int about_us_fb = 2131230821;

  public static final int about_us_insta = 2131230822;

  public static final int about_us_logo = 2131230823;

  public static final int about_us_twitter = 2131230824;

  public static final int aboutus_otherapp = 2131230825;

  public static final int aboutus_privacy = 2131230826;

  public static final int aboutus_tnc = 2131230827;

  public static final int aboutus_website = 2131230828;

  public static final int app_icon = 2131230829;

  public static final int applovin_card_learn_more = 2131230830;

  public static final int applovin_card_muted = 2131230831;

  public static final int applovin_card_replay = 2131230832;

  public static final int applovin_card_unmuted = 2131230833;

  public static final int applovin_ic_check_mark = 2131230834;

  public static final int applovin_ic_disclosure_arrow = 2131230835;

  public static final int applovin_ic_mediation_adcolony_network = 2131230836;

  public static final int applovin_ic_mediation_admob_network = 2131230837;

  public static final int applovin_ic_mediation_amazon_network = 2131230838;

  public static final int applovin_ic_mediation_applovin_network = 2131230839;

  public static final int applovin_ic_mediation_chartboost_network = 2131230840;

  public static final int applovin_ic_mediation_facebook_mediate = 2131230841;

  public static final int applovin_ic_mediation_fyber_network = 2131230842;

  public static final int applovin_ic_mediation_google_ad_manager_network = 2131230843;

  public static final int applovin_ic_mediation_hyprmx_network = 2131230844;

  public static final int applovin_ic_mediation_inmobi_network = 2131230845;

  public static final int applovin_ic_mediation_ironsource_network = 2131230846;

  public static final int applovin_ic_mediation_maio_network = 2131230847;

  public static final int applovin_ic_mediation_mintegral_network = 2131230848;

  public static final int applovin_ic_mediation_mytarget_network = 2131230849;

  public static final int applovin_ic_mediation_nend_network = 2131230850;

  public static final int applovin_ic_mediation_ogury_presage_network = 2131230851;

  public static final int applovin_ic_mediation_pangle_network = 2131230852;

  public static final int applovin_ic_mediation_placeholder_network = 2131230853;

  public static final int applovin_ic_mediation_smaato_network = 2131230854;

  public static final int applovin_ic_mediation_snap_network = 2131230855;

  public static final int applovin_ic_mediation_tapjoy_network = 2131230856;

  public static final int applovin_ic_mediation_tiktok_network = 2131230857;

  public static final int applovin_ic_mediation_unity_network = 2131230858;

  public static final int applovin_ic_mediation_verizon_network = 2131230859;

  public static final int applovin_ic_mediation_vungle_network = 2131230860;

  public static final int applovin_ic_mediation_yandex_network = 2131230861;

  public static final int applovin_ic_white_small = 2131230862;

  public static final int applovin_ic_x_mark = 2131230863;

  public static final int avd_hide_password = 2131230864;

  /**
   * Last field of the first contiguous block. The next field jumps from 2131230865 to 2131230867,
   * so 2131230866 is not held by any field in this class; code must not take avd_show_password
   * plus one as the next id.
   */
  public static final int avd_show_password = 2131230865;

  /**
   * Opens a second contiguous block of 19 fields, 2131230867 through 2131230885, one more per
   * field. Sorting these names in ASCII order gives the same order as sorting their values, which
   * holds across the whole class, so either key keeps the entries in the same sequence.
   */
  public static final int bg_purchage_ok = 2131230867;

  public static final int bg_rate_us_v2 = 2131230868;

  public static final int bg_remove_ads_v2 = 2131230869;

  public static final int bg_restart_later = 2131230870;

  public static final int bg_restart_now = 2131230871;

  public static final int billing_check = 2131230872;

  public static final int billing_close = 2131230873;

  public static final int billing_detail_bg = 2131230874;

  public static final int blank = 2131230875;

  public static final int btn_checkbox_checked_mtrl = 2131230876;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230877;

  public static final int btn_checkbox_unchecked_mtrl = 2131230878;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230879;

  public static final int btn_radio_off_mtrl = 2131230880;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230881;

  public static final int btn_radio_on_mtrl = 2131230882;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230883;

  public static final int button_background = 2131230884;

  /**
   * Last of the second block. The following field is 2131230998, a jump of 113, so the 112 values
   * between 2131230885 and 2131230998 match no field here and a lookup keyed on one of them finds
   * nothing in this class.
   */
  public static final int button_v2_password = 2131230885;

  /**
   * Starts the longest later run: 49 fields from 2131230998 to 2131231046 with no gaps, which
   * checks out since the span of 48 plus one equals the field count. The name is used exactly as
   * written and must be referenced with that spelling.
   */
  public static final int chekit = 2131230998;

  public static final int circular_drawable = 2131230999;

  public static final int circuler_bottom_bg = 2131231000;

  public static final int com_facebook_auth_dialog_background = 2131231001;

  public static final int com_facebook_auth_dialog_cancel_background = 2131231002;

  public static final int com_facebook_auth_dialog_header_background = 2131231003;

  public static final int com_facebook_button_background = 2131231004;

  public static final int com_facebook_button_icon = 2131231005;

  public static final int com_facebook_button_like_background = 2131231006;

  public static final int com_facebook_button_like_icon_selected = 2131231007;

  public static final int com_facebook_button_send_background = 2131231008;

  public static final int com_facebook_button_send_icon_blue = 2131231009;

  public static final int com_facebook_button_send_icon_white = 2131231010;

  public static final int com_facebook_close = 2131231011;

  public static final int com_facebook_favicon_blue = 2131231012;

  public static final int com_facebook_profile_picture_blank_portrait = 2131231013;

  public static final int com_facebook_profile_picture_blank_square = 2131231014;

  public static final int com_facebook_send_button_icon = 2131231015;

  public static final int com_facebook_tooltip_black_background = 2131231016;

  public static final int com_facebook_tooltip_black_bottomnub = 2131231017;

  public static final int com_facebook_tooltip_black_topnub = 2131231018;

  public static final int com_facebook_tooltip_black_xout = 2131231019;

  public static final int com_facebook_tooltip_blue_background = 2131231020;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131231021;

  public static final int com_facebook_tooltip_blue_topnub = 2131231022;

  public static final int com_facebook_tooltip_blue_xout = 2131231023;

  public static final int common_full_open_on_phone = 2131231024;

  public static final int common_google_signin_btn_icon_dark = 2131231025;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231026;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231027;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231028;

  public static final int common_google_signin_btn_icon_disabled = 2131231029;

  public static final int common_google_signin_btn_icon_light = 2131231030;

  public static final int common_google_signin_btn_icon_light_focused = 2131231031;

  public static final int common_google_signin_btn_icon_light_normal = 2131231032;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231033;

  public static final int common_google_signin_btn_text_dark = 2131231034;

  public static final int common_google_signin_btn_text_dark_focused = 2131231035;

  public static final int common_google_signin_btn_text_dark_normal = 2131231036;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231037;

  public static final int common_google_signin_btn_text_disabled = 2131231038;

  public static final int common_google_signin_btn_text_light = 2131231039;

  public static final int common_google_signin_btn_text_light_focused = 2131231040;

  public static final int common_google_signin_btn_text_light_normal = 2131231041;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231042;

  public static final int corner_color = 2131231043;

  public static final int counter_bg = 2131231044;

  public static final int cross = 2131231045;

  /**
   * Ends the 49-field block. The next value is 2131231048, so 2131231047 is skipped; that
   * single-step gap means even neighbouring names cannot be assumed one apart.
   */
  public static final int dash_line = 2131231046;

  public static final int design_fab_background = 2131231048;

  public static final int design_ic_visibility = 2131231049;

  public static final int design_ic_visibility_off = 2131231050;

  public static final int design_password_eye = 2131231051;

  /**
   * Closes a short block of five fields, 2131231048 to 2131231052. After it the values jump by 34
   * to 2131231086, and from here on most steps between neighbours are larger than one.
   */
  public static final int design_snackbar_background = 2131231052;

  /**
   * Begins a stretch of short runs and single fields. Values here go 2131231086, 2131231087, then
   * 2131231106, a step of 19, then 2131231117, a step of 11. A switch statement may still use
   * every field as a case label, because each is a compile-time constant and all values differ.
   */
  public static final int googleg_disabled_color_18 = 2131231086;

  public static final int googleg_standard_color_18 = 2131231087;

  public static final int ic_clock_black_24dp = 2131231106;

  public static final int ic_gift = 2131231117;

  public static final int ic_keyboard_black_24dp = 2131231123;

  public static final int ic_mtrl_checked_circle = 2131231129;

  public static final int ic_mtrl_chip_checked_black = 2131231130;

  public static final int ic_mtrl_chip_checked_circle = 2131231131;

  public static final int ic_mtrl_chip_close_circle = 2131231132;

  public static final int ic_powered_by = 2131231136;

  /**
   * Holds 2131231148, twelve above the field before it and five below the one after it. Sort order
   * still holds, so a binary search over these values, sorted with their names, finds each field.
   */
  public static final int ic_star = 2131231148;

  public static final int line = 2131231153;

  public static final int list_item_bg_normal = 2131231154;

  public static final int list_item_bg_pressed = 2131231155;

  public static final int list_selector = 2131231156;

  public static final int material_cursor_drawable = 2131231158;

  public static final int material_ic_calendar_black_24dp = 2131231159;

  public static final int material_ic_clear_black_24dp = 2131231160;

  public static final int material_ic_edit_black_24dp = 2131231161;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231162;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231163;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231164;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231165;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231166;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231167;

  /**
   * Preceded by a jump of 28, from 2131231167 to 2131231195. The nine fields from here to
   * 2131231203 are contiguous, after which the next field skips two values to reach 2131231206.
   */
  public static final int messenger_bubble_large_blue = 2131231195;

  public static final int messenger_bubble_large_white = 2131231196;

  public static final int messenger_bubble_small_blue = 2131231197;

  public static final int messenger_bubble_small_white = 2131231198;

  public static final int messenger_button_blue_bg_round = 2131231199;

  public static final int messenger_button_blue_bg_selector = 2131231200;

  public static final int messenger_button_send_round_shadow = 2131231201;

  public static final int messenger_button_white_bg_round = 2131231202;

  public static final int messenger_button_white_bg_selector = 2131231203;

  public static final int mtrl_dialog_background = 2131231206;

  public static final int mtrl_dropdown_arrow = 2131231207;

  public static final int mtrl_ic_arrow_drop_down = 2131231208;

  public static final int mtrl_ic_arrow_drop_up = 2131231209;

  public static final int mtrl_ic_cancel = 2131231210;

  public static final int mtrl_ic_error = 2131231211;

  public static final int mtrl_navigation_bar_item_background = 2131231212;

  public static final int mtrl_popupmenu_background = 2131231213;

  public static final int mtrl_popupmenu_background_dark = 2131231214;

  public static final int mtrl_tabs_default_indicator = 2131231215;

  public static final int mute_to_unmute = 2131231216;

  public static final int native_large_button_color = 2131231217;

  public static final int native_med_button_color = 2131231218;

  public static final int native_med_button_color_grid = 2131231219;

  public static final int native_rect_button_color = 2131231220;

  public static final int navigation_empty_icon = 2131231221;

  /**
   * Holds 2131231223, two above the field before it, which skips 2131231222. The twelve fields
   * from here through 2131231234 form a contiguous run; the field after them, at 2131231235,
   * continues it by one, and then 2131231237 follows with a one-value gap.
   */
  public static final int notification_action_background = 2131231223;

  public static final int notification_bg = 2131231224;

  public static final int notification_bg_low = 2131231225;

  public static final int notification_bg_low_normal = 2131231226;

  public static final int notification_bg_low_pressed = 2131231227;

  public static final int notification_bg_normal = 2131231228;

  public static final int notification_bg_normal_pressed = 2131231229;

  public static final int notification_icon_background = 2131231230;

  public static final int notification_template_icon_bg = 2131231231;

  public static final int notification_template_icon_low_bg = 2131231232;

  public static final int notification_tile_bg = 2131231233;

  public static final int notification_type1_btn = 2131231234;

  public static final int notify_panel_notification_icon_bg = 2131231235;

  public static final int primimum_bg_color = 2131231237;

  public static final int pro_header = 2131231238;

  public static final int pro_icon = 2131231239;

  public static final int prompt_bg = 2131231242;

  /**
   * Sits between two of the larger late gaps: 2131231242 to 2131231244 before it, and 2131231244
   * to 2131231252 after it, a step of eight. Two fields later comes 2131231254, then 2131231257,
   * so this part of the range is sparse.
   */
  public static final int rate_like = 2131231244;

  public static final int rounded_button = 2131231252;

  public static final int rounded_text_view_border = 2131231254;

  /**
   * Opens the final contiguous run of seven fields, 2131231257 through 2131231263. Across the
   * class the span is 523, from 2131230740 to 2131231263, so 524 values lie in range but only 276
   * are held by fields, leaving 248 in range that no field here uses.
   */
  public static final int splash_btn = 2131231257;

  public static final int status_app_icon = 2131231258;

  public static final int test_custom_background = 2131231259;

  public static final int tooltip_frame_dark = 2131231260;

  public static final int tooltip_frame_light = 2131231261;

  public static final int transparent = 2131231262;

  /**
   * Last and largest value. It is 16252384 below Integer.MAX_VALUE, so adding two of these ids
   * overflows int; comparing two of them by subtraction stays in range, since no difference
   * exceeds 523.
   */
  public static final int unmute_to_mute = 2131231263;
}
