/*
 * Maps string resource names to the int identifiers that Android resource lookups take, so other
 * code can pass a named constant such as app_name instead of a raw number. Every field is a public
 * static final int set to a constant expression, so its value is fixed at compile time and copied
 * into any class that reads it; changing a value here does not reach classes compiled against the
 * old one until they are rebuilt. Values start at 0x7f120000 and, apart from one field placed out
 * of numeric order, rise by one per field in listing order up to 0x7f1202c2. There is no mutable
 * state and no call order to respect.
 */
package com.melrinex.phtt;

/**
 * Declared final with only static members and a private constructor, so the class acts purely as a
 * namespace: nothing can extend it and other code cannot create an instance with new, and every
 * constant is read through the class name.
 */
public final class R$string {
  /**
   * Lowest value in the class, and the base the others count up from. For example app_name at
   * 0x7f12002c is 0x2c, that is 44, entries above it. Names starting with an uppercase letter
   * (Day, the FreeformWindow fields, Month, Year) are listed ahead of every lowercase name, as in
   * ASCII order, where 'Y' (0x59) comes before 'a' (0x61).
   */
  public static final int Day = 0x7f120000;

  /**
   * The two orientation fields and the three FreeformWindowSize fields take consecutive values
   * 0x7f120001 to 0x7f120005. Code that picks one of these labels should name the field it needs
   * rather than add an offset to a neighbour, because such arithmetic depends on the current
   * spacing and breaks silently if the values are renumbered.
   */
  public static final int FreeformWindowOrientation_landscape = 0x7f120001;

  public static final int FreeformWindowOrientation_portrait = 0x7f120002;

  public static final int FreeformWindowSize_maximize = 0x7f120003;

  public static final int FreeformWindowSize_phone = 0x7f120004;

  public static final int FreeformWindowSize_tablet = 0x7f120005;

  public static final int Month = 0x7f120006;

  public static final int Year = 0x7f120007;

  /**
   * The abc_ group runs without gaps from 0x7f120008 here to 0x7f120022 at
   * abc_toolbar_collapse_description. As compile-time constants, these fields and all others in
   * the class can serve as case labels in a switch, and any two equal values would make such a
   * switch fail to compile with a duplicate label.
   */
  public static final int abc_action_bar_home_description = 0x7f120008;

  public static final int abc_action_bar_up_description = 0x7f120009;

  public static final int abc_action_menu_overflow_description = 0x7f12000a;

  public static final int abc_action_mode_done = 0x7f12000b;

  public static final int abc_activity_chooser_view_see_all = 0x7f12000c;

  public static final int abc_activitychooserview_choose_application = 0x7f12000d;

  public static final int abc_capital_off = 0x7f12000e;

  public static final int abc_capital_on = 0x7f12000f;

  public static final int abc_menu_alt_shortcut_label = 0x7f120010;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f120011;

  public static final int abc_menu_delete_shortcut_label = 0x7f120012;

  public static final int abc_menu_enter_shortcut_label = 0x7f120013;

  public static final int abc_menu_function_shortcut_label = 0x7f120014;

  public static final int abc_menu_meta_shortcut_label = 0x7f120015;

  public static final int abc_menu_shift_shortcut_label = 0x7f120016;

  public static final int abc_menu_space_shortcut_label = 0x7f120017;

  public static final int abc_menu_sym_shortcut_label = 0x7f120018;

  public static final int abc_prepend_shortcut_label = 0x7f120019;

  public static final int abc_search_hint = 0x7f12001a;

  public static final int abc_searchview_description_clear = 0x7f12001b;

  public static final int abc_searchview_description_query = 0x7f12001c;

  public static final int abc_searchview_description_search = 0x7f12001d;

  public static final int abc_searchview_description_submit = 0x7f12001e;

  public static final int abc_searchview_description_voice = 0x7f12001f;

  public static final int abc_shareactionprovider_share_with = 0x7f120020;

  public static final int abc_shareactionprovider_share_with_application = 0x7f120021;

  public static final int abc_toolbar_collapse_description = 0x7f120022;

  public static final int account_hint = 0x7f120023;

  public static final int ad_app_id = 0x7f120024;

  public static final int ad_attribution = 0x7f120025;

  public static final int add_a_comments = 0x7f120026;

  public static final int add_floating_window = 0x7f120027;

  public static final int all_activity = 0x7f120028;

  public static final int androidx_startup = 0x7f120029;

  public static final int app_drag_delete = 0x7f12002a;

  public static final int app_let_go_drag_delete = 0x7f12002b;

  /**
   * Value 0x7f12002c, which is 2131886124 in decimal. Passing it to Resources.getString or
   * Context.getString returns the text for the current configuration, and an ID missing from the
   * loaded resources makes that call throw Resources.NotFoundException. Concatenating the field
   * into a string, as in "name: " + app_name, yields those digits rather than the text, so a
   * lookup is always needed to get the words.
   */
  public static final int app_name = 0x7f12002c;

  public static final int app_wechat_send = 0x7f12002d;

  public static final int app_wechat_send_num = 0x7f12002e;

  public static final int app_widget_description = 0x7f12002f;

  public static final int appbar_scrolling_view_behavior = 0x7f120030;

  public static final int approval = 0x7f120031;

  public static final int audience_block = 0x7f120032;

  public static final int audience_invite = 0x7f120033;

  public static final int audience_kick = 0x7f120034;

  public static final int audience_mute = 0x7f120035;

  public static final int audience_unblock = 0x7f120036;

  public static final int audience_unmute = 0x7f120037;

  public static final int audio_address_is_empty = 0x7f120038;

  public static final int auto_content = 0x7f120039;

  public static final int auto_role = 0x7f12003a;

  /**
   * A name that repeats another in full and adds characters sorts right after it. Here auto_role2
   * follows auto_role and takes 0x7f12003b, one above auto_role's 0x7f12003a.
   */
  public static final int auto_role2 = 0x7f12003b;

  public static final int auto_wifi = 0x7f12003c;

  public static final int banner_adapter_null_error = 0x7f12003d;

  public static final int block_user = 0x7f12003e;

  public static final int boss_title = 0x7f12003f;

  public static final int bottom_sheet_behavior = 0x7f120040;

  public static final int bottomsheet_action_expand_halfway = 0x7f120041;

  public static final int btn_hold_to_talk = 0x7f120042;

  public static final int btn_text_send = 0x7f120043;

  public static final int btn_text_speak = 0x7f120044;

  public static final int btn_text_speak_over = 0x7f120045;

  public static final int calender_access = 0x7f120046;

  public static final int call_connect = 0x7f120047;

  public static final int call_connected = 0x7f120048;

  public static final int call_connecting = 0x7f120049;

  public static final int campgain_join_tip = 0x7f12004a;

  public static final int cancel = 0x7f12004b;

  public static final int cancel_order = 0x7f12004c;

  public static final int cash_out_tip = 0x7f12004d;

  public static final int cash_title = 0x7f12004e;

  public static final int change_profile_cover = 0x7f12004f;

  public static final int character_counter_content_description = 0x7f120050;

  public static final int character_counter_overflowed_content_description = 0x7f120051;

  public static final int character_counter_pattern = 0x7f120052;

  public static final int check_in = 0x7f120053;

  public static final int check_tomorrow = 0x7f120054;

  public static final int chip_text = 0x7f120055;

  public static final int choose = 0x7f120056;

  public static final int clear_text_end_icon_content_description = 0x7f120057;

  public static final int click_to_restart = 0x7f120058;

  public static final int close_live_tips = 0x7f120059;

  public static final int code_tips = 0x7f12005a;

  public static final int coin_title = 0x7f12005b;

  public static final int color_game_no_win = 0x7f12005c;

  /**
   * Last field in the first unbroken run, at 0x7f12005d. The next listed field jumps to
   * 0x7f12005f, because 0x7f12005e belongs to com_google_firebase_crashlytics_mapping_file_id,
   * which is listed further down.
   */
  public static final int color_game_title = 0x7f12005d;

  /**
   * The com_facebook_ group spans 0x7f12005f through 0x7f120075 at com_facebook_tooltip_default.
   * Each field in it is one above the field before it, but the whole group sits one higher than a
   * plain count from Day would give, because of the value taken by the field listed after the
   * group.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f12005f;

  public static final int com_facebook_image_download_unknown_error = 0x7f120060;

  public static final int com_facebook_internet_permission_error_message = 0x7f120061;

  public static final int com_facebook_internet_permission_error_title = 0x7f120062;

  public static final int com_facebook_like_button_liked = 0x7f120063;

  public static final int com_facebook_like_button_not_liked = 0x7f120064;

  public static final int com_facebook_loading = 0x7f120065;

  public static final int com_facebook_loginview_cancel_action = 0x7f120066;

  public static final int com_facebook_loginview_log_in_button = 0x7f120067;

  public static final int com_facebook_loginview_log_in_button_continue = 0x7f120068;

  public static final int com_facebook_loginview_log_in_button_long = 0x7f120069;

  public static final int com_facebook_loginview_log_out_action = 0x7f12006a;

  public static final int com_facebook_loginview_log_out_button = 0x7f12006b;

  public static final int com_facebook_loginview_logged_in_as = 0x7f12006c;

  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f12006d;

  public static final int com_facebook_send_button_text = 0x7f12006e;

  public static final int com_facebook_share_button_text = 0x7f12006f;

  public static final int com_facebook_smart_device_instructions = 0x7f120070;

  public static final int com_facebook_smart_device_instructions_or = 0x7f120071;

  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f120072;

  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f120073;

  public static final int com_facebook_smart_login_confirmation_title = 0x7f120074;

  public static final int com_facebook_tooltip_default = 0x7f120075;

  /**
   * Holds 0x7f12005e, which is below every com_facebook_ value even though the field is listed
   * after them, so listing order and numeric order differ only here. Code that sorts these IDs or
   * walks them by value will meet this field between color_game_title (0x7f12005d) and
   * com_facebook_device_auth_instructions (0x7f12005f).
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f12005e;

  /**
   * Numbering resumes at 0x7f120076, one past com_facebook_tooltip_default. From here to the last
   * field, each value is exactly one above the field listed before it. This field and
   * you_chat_tips are 588 fields apart, and 0x7f1202c2 minus 0x7f120076 is also 588.
   */
  public static final int comment_content = 0x7f120076;

  public static final int comment_title = 0x7f120077;

  public static final int comments_empty = 0x7f120078;

  public static final int comments_empty_title = 0x7f120079;

  /**
   * The common_google_play_services_ fields occupy 0x7f12007a through 0x7f120088 without gaps,
   * with common_open_on_phone and the sign-in button fields following at 0x7f120089 to 0x7f12008b.
   */
  public static final int common_google_play_services_enable_button = 0x7f12007a;

  public static final int common_google_play_services_enable_text = 0x7f12007b;

  public static final int common_google_play_services_enable_title = 0x7f12007c;

  public static final int common_google_play_services_install_button = 0x7f12007d;

  public static final int common_google_play_services_install_text = 0x7f12007e;

  public static final int common_google_play_services_install_title = 0x7f12007f;

  public static final int common_google_play_services_notification_channel_name = 0x7f120080;

  public static final int common_google_play_services_notification_ticker = 0x7f120081;

  public static final int common_google_play_services_unknown_issue = 0x7f120082;

  public static final int common_google_play_services_unsupported_text = 0x7f120083;

  public static final int common_google_play_services_update_button = 0x7f120084;

  public static final int common_google_play_services_update_text = 0x7f120085;

  public static final int common_google_play_services_update_title = 0x7f120086;

  public static final int common_google_play_services_updating_text = 0x7f120087;

  public static final int common_google_play_services_wear_update_text = 0x7f120088;

  public static final int common_open_on_phone = 0x7f120089;

  public static final int common_signin_button_text = 0x7f12008a;

  public static final int common_signin_button_text_long = 0x7f12008b;

  public static final int compress_picture_failed = 0x7f12008c;

  public static final int confirm = 0x7f12008d;

  public static final int confirm_order = 0x7f12008e;

  public static final int congratulations_on_your_win = 0x7f12008f;

  public static final int create_post = 0x7f120090;

  public static final int default_notification_channel_id = 0x7f120091;

  public static final int default_web_client_id = 0x7f120092;

  public static final int define_FloatingActionButton = 0x7f120093;

  public static final int delete_floating_window = 0x7f120094;

  public static final int delete_post_content = 0x7f120095;

  public static final int delete_post_content1 = 0x7f120096;

  public static final int dialog_confirm = 0x7f120097;

  public static final int dialog_delete = 0x7f120098;

  public static final int dialog_slash_skin = 0x7f120099;

  public static final int dialog_slash_skin_first = 0x7f12009a;

  public static final int do_not_disturb = 0x7f12009b;

  public static final int done_tip = 0x7f12009c;

  public static final int done_tv = 0x7f12009d;

  public static final int earn_peso = 0x7f12009e;

  public static final int enter_code = 0x7f12009f;

  public static final int entry_fee = 0x7f1200a0;

  public static final int error_icon_content_description = 0x7f1200a1;

  /**
   * Fields with the exo_ prefix run from 0x7f1200a2 here to 0x7f1200d6 at exo_track_unknown.
   * Within that range, exo_controls_ ends at 0x7f1200bb, exo_download_ covers 0x7f1200bc to
   * 0x7f1200c4, and exo_track_ starts at 0x7f1200c6.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f1200a2;

  public static final int exo_controls_cc_enabled_description = 0x7f1200a3;

  public static final int exo_controls_custom_playback_speed = 0x7f1200a4;

  public static final int exo_controls_fastforward_description = 0x7f1200a5;

  public static final int exo_controls_fullscreen_enter_description = 0x7f1200a6;

  public static final int exo_controls_fullscreen_exit_description = 0x7f1200a7;

  public static final int exo_controls_hide = 0x7f1200a8;

  public static final int exo_controls_next_description = 0x7f1200a9;

  public static final int exo_controls_overflow_hide_description = 0x7f1200aa;

  public static final int exo_controls_overflow_show_description = 0x7f1200ab;

  public static final int exo_controls_pause_description = 0x7f1200ac;

  public static final int exo_controls_play_description = 0x7f1200ad;

  public static final int exo_controls_playback_speed = 0x7f1200ae;

  public static final int exo_controls_previous_description = 0x7f1200af;

  public static final int exo_controls_repeat_all_description = 0x7f1200b0;

  public static final int exo_controls_repeat_off_description = 0x7f1200b1;

  public static final int exo_controls_repeat_one_description = 0x7f1200b2;

  public static final int exo_controls_rewind_description = 0x7f1200b3;

  public static final int exo_controls_seek_bar_description = 0x7f1200b4;

  public static final int exo_controls_settings_description = 0x7f1200b5;

  public static final int exo_controls_show = 0x7f1200b6;

  public static final int exo_controls_shuffle_off_description = 0x7f1200b7;

  public static final int exo_controls_shuffle_on_description = 0x7f1200b8;

  public static final int exo_controls_stop_description = 0x7f1200b9;

  public static final int exo_controls_time_placeholder = 0x7f1200ba;

  public static final int exo_controls_vr_description = 0x7f1200bb;

  public static final int exo_download_completed = 0x7f1200bc;

  public static final int exo_download_description = 0x7f1200bd;

  public static final int exo_download_downloading = 0x7f1200be;

  public static final int exo_download_failed = 0x7f1200bf;

  public static final int exo_download_notification_channel_name = 0x7f1200c0;

  public static final int exo_download_paused = 0x7f1200c1;

  public static final int exo_download_paused_for_network = 0x7f1200c2;

  public static final int exo_download_paused_for_wifi = 0x7f1200c3;

  public static final int exo_download_removing = 0x7f1200c4;

  public static final int exo_item_list = 0x7f1200c5;

  public static final int exo_track_bitrate = 0x7f1200c6;

  public static final int exo_track_mono = 0x7f1200c7;

  public static final int exo_track_resolution = 0x7f1200c8;

  public static final int exo_track_role_alternate = 0x7f1200c9;

  public static final int exo_track_role_closed_captions = 0x7f1200ca;

  public static final int exo_track_role_commentary = 0x7f1200cb;

  public static final int exo_track_role_supplementary = 0x7f1200cc;

  public static final int exo_track_selection_auto = 0x7f1200cd;

  public static final int exo_track_selection_none = 0x7f1200ce;

  public static final int exo_track_selection_title_audio = 0x7f1200cf;

  public static final int exo_track_selection_title_text = 0x7f1200d0;

  public static final int exo_track_selection_title_video = 0x7f1200d1;

  public static final int exo_track_stereo = 0x7f1200d2;

  public static final int exo_track_surround = 0x7f1200d3;

  public static final int exo_track_surround_5_point_1 = 0x7f1200d4;

  public static final int exo_track_surround_7_point_1 = 0x7f1200d5;

  public static final int exo_track_unknown = 0x7f1200d6;

  public static final int exposed_dropdown_menu_content_description = 0x7f1200d7;

  public static final int fab_transformation_scrim_behavior = 0x7f1200d8;

  public static final int fab_transformation_sheet_behavior = 0x7f1200d9;

  /**
   * Like every field here, this holds only the resource number, not the text it names. Reading the
   * text needs a Context or Resources lookup at run time, and the text can then vary with the
   * device configuration while this constant stays the same.
   */
  public static final int facebook_app_id = 0x7f1200da;

  public static final int facebook_client_token = 0x7f1200db;

  public static final int failed_to_get_permission = 0x7f1200dc;

  public static final int failed_to_initialize = 0x7f1200dd;

  public static final int family_auto_mic = 0x7f1200de;

  public static final int fb_login_protocol_scheme = 0x7f1200df;

  public static final int fcm_fallback_notification_channel_label = 0x7f1200e0;

  public static final int female = 0x7f1200e1;

  public static final int firebase_database_url = 0x7f1200e2;

  public static final int follow = 0x7f1200e3;

  public static final int follow_empty = 0x7f1200e4;

  public static final int follow_empty_title = 0x7f1200e5;

  public static final int follower_empty_des = 0x7f1200e6;

  public static final int follower_empty_title = 0x7f1200e7;

  public static final int following = 0x7f1200e8;

  public static final int following_empty_des = 0x7f1200e9;

  public static final int following_empty_title = 0x7f1200ea;

  public static final int following_title = 0x7f1200eb;

  /**
   * The fsm_mgp_ fields occupy 0x7f1200ec through 0x7f120102 at fsm_mgp_loading_tip_loading,
   * listed and numbered in name order, so the long loadPackage names sit in the middle of that
   * range.
   */
  public static final int fsm_mgp_continue_wait = 0x7f1200ec;

  public static final int fsm_mgp_continue_wait_tip = 0x7f1200ed;

  public static final int fsm_mgp_game_loading_stage_get_mginfo = 0x7f1200ee;

  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_fail = 0x7f1200ef;

  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_finish = 0x7f1200f0;

  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_start = 0x7f1200f1;

  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_fail = 0x7f1200f2;

  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_finish = 0x7f1200f3;

  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_downloading = 0x7f1200f4;

  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_start = 0x7f1200f5;

  public static final int fsm_mgp_game_loading_stage_loadPackage_launch_game = 0x7f1200f6;

  public static final int fsm_mgp_game_loading_stage_load_core_download_fail = 0x7f1200f7;

  public static final int fsm_mgp_game_loading_stage_load_core_download_fail_retry = 0x7f1200f8;

  public static final int fsm_mgp_game_loading_stage_load_core_download_finish = 0x7f1200f9;

  public static final int fsm_mgp_game_loading_stage_load_core_download_start = 0x7f1200fa;

  public static final int fsm_mgp_game_loading_stage_load_core_install_download_fail = 0x7f1200fb;

  public static final int fsm_mgp_game_loading_stage_load_core_install_start = 0x7f1200fc;

  public static final int fsm_mgp_game_loading_view_download_update_progress = 0x7f1200fd;

  public static final int fsm_mgp_game_running_sud_test_tip = 0x7f1200fe;

  public static final int fsm_mgp_loading_reload_game = 0x7f1200ff;

  public static final int fsm_mgp_loading_tip_fail = 0x7f120100;

  public static final int fsm_mgp_loading_tip_fail_upgrade = 0x7f120101;

  public static final int fsm_mgp_loading_tip_loading = 0x7f120102;

  public static final int full_screen_tips = 0x7f120103;

  public static final int fun_title = 0x7f120104;

  public static final int game_reminder_one = 0x7f120105;

  public static final int game_view_content_description = 0x7f120106;

  public static final int gcm_defaultSenderId = 0x7f120107;

  public static final int gem_buy = 0x7f120108;

  public static final int gem_title = 0x7f120109;

  public static final int get_social_bottom_invite = 0x7f12010a;

  public static final int get_treasure_bag = 0x7f12010b;

  public static final int give_gifts_to_win_lucky_prizes = 0x7f12010c;

  public static final int gold_buy = 0x7f12010d;

  public static final int google_api_key = 0x7f12010e;

  public static final int google_app_id = 0x7f12010f;

  public static final int google_crash_reporting_api_key = 0x7f120110;

  public static final int google_storage_bucket = 0x7f120111;

  public static final int got_it = 0x7f120112;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f120113;

  public static final int hide_slow_title = 0x7f120114;

  public static final int history_tip_bag = 0x7f120115;

  public static final int history_tip_bag_send = 0x7f120116;

  public static final int home_search = 0x7f120117;

  public static final int hours_ago = 0x7f120118;

  public static final int icon_content_description = 0x7f120119;

  public static final int ijkplayer_dummy = 0x7f12011a;

  public static final int im_my_chat_status_tip = 0x7f12011b;

  public static final int image_address_is_empty = 0x7f12011c;

  public static final int image_saved = 0x7f12011d;

  public static final int income_msg = 0x7f12011e;

  public static final int income_msgs = 0x7f12011f;

  public static final int indicator_color_error = 0x7f120120;

  public static final int invite_guest = 0x7f120121;

  public static final int item_view_role_description = 0x7f120122;

  public static final int jacopot_activated = 0x7f120123;

  public static final int joined_room = 0x7f120124;

  public static final int just_now = 0x7f120125;

  public static final int launch_fan_lottery = 0x7f120126;

  public static final int leave_room_game = 0x7f120127;

  public static final int level_experience_tip = 0x7f120128;

  public static final int level_how_to_level_title = 0x7f120129;

  public static final int level_reward_tip = 0x7f12012a;

  public static final int library_FloatingActionButton_author = 0x7f12012b;

  public static final int library_FloatingActionButton_authorWebsite = 0x7f12012c;

  public static final int library_FloatingActionButton_isOpenSource = 0x7f12012d;

  public static final int library_FloatingActionButton_libraryDescription = 0x7f12012e;

  public static final int library_FloatingActionButton_libraryName = 0x7f12012f;

  public static final int library_FloatingActionButton_libraryVersion = 0x7f120130;

  public static final int library_FloatingActionButton_libraryWebsite = 0x7f120131;

  public static final int library_FloatingActionButton_licenseId = 0x7f120132;

  public static final int library_FloatingActionButton_repositoryLink = 0x7f120133;

  public static final int like_empty = 0x7f120134;

  public static final int like_empty_title = 0x7f120135;

  public static final int list_footer_end = 0x7f120136;

  public static final int list_footer_loading = 0x7f120137;

  public static final int list_footer_network_error = 0x7f120138;

  public static final int listview_header_hint_normal = 0x7f120139;

  public static final int listview_header_hint_release = 0x7f12013a;

  public static final int listview_header_last_time = 0x7f12013b;

  public static final int listview_loading = 0x7f12013c;

  public static final int live_apply = 0x7f12013d;

  public static final int live_approval = 0x7f12013e;

  public static final int live_approval_num = 0x7f12013f;

  public static final int live_approval_tips = 0x7f120140;

  public static final int live_audition = 0x7f120141;

  public static final int live_audition_num = 0x7f120142;

  public static final int live_audition_title = 0x7f120143;

  public static final int live_fill_list = 0x7f120144;

  public static final int live_go_live = 0x7f120145;

  public static final int live_go_to_live = 0x7f120146;

  public static final int live_img_empty = 0x7f120147;

  public static final int live_list_empty = 0x7f120148;

  public static final int live_order = 0x7f120149;

  public static final int live_order_num = 0x7f12014a;

  public static final int live_order_title = 0x7f12014b;

  public static final int live_raised_hands = 0x7f12014c;

  public static final int live_role_guest = 0x7f12014d;

  public static final int live_role_host = 0x7f12014e;

  public static final int live_start_title = 0x7f12014f;

  public static final int live_status = 0x7f120150;

  public static final int live_title_empty = 0x7f120151;

  public static final int live_type_here = 0x7f120152;

  public static final int live_wait_num = 0x7f120153;

  public static final int loading = 0x7f120154;

  public static final int location_permission_missing_message = 0x7f120155;

  public static final int location_permission_missing_title = 0x7f120156;

  public static final int location_permission_name_for_title = 0x7f120157;

  public static final int location_permission_settings_message = 0x7f120158;

  /**
   * The uppercase S keeps this field ahead of login_a, because 'S' (0x53) sorts before 'a' (0x61).
   * Its value 0x7f120159 is one above location_permission_settings_message and one below login_a
   * at 0x7f12015a.
   */
  public static final int login_Send = 0x7f120159;

  public static final int login_a = 0x7f12015a;

  public static final int login_b = 0x7f12015b;

  public static final int login_email = 0x7f12015c;

  public static final int login_error = 0x7f12015d;

  public static final int login_facebook1 = 0x7f12015e;

  public static final int login_not_code_tip = 0x7f12015f;

  public static final int login_sms = 0x7f120160;

  public static final int login_tip = 0x7f120161;

  public static final int login_try_other = 0x7f120162;

  public static final int login_verification_code = 0x7f120163;

  public static final int login_visitor = 0x7f120164;

  public static final int luyck_gift_tip_tv = 0x7f120165;

  public static final int male = 0x7f120166;

  /**
   * The material_ fields span 0x7f120167 through 0x7f120175, directly followed by the media_
   * fields starting at media_duration_format_long, 0x7f120176.
   */
  public static final int material_clock_display_divider = 0x7f120167;

  public static final int material_clock_toggle_content_description = 0x7f120168;

  public static final int material_hour_selection = 0x7f120169;

  public static final int material_hour_suffix = 0x7f12016a;

  public static final int material_minute_selection = 0x7f12016b;

  public static final int material_minute_suffix = 0x7f12016c;

  public static final int material_slider_range_end = 0x7f12016d;

  public static final int material_slider_range_start = 0x7f12016e;

  public static final int material_timepicker_am = 0x7f12016f;

  public static final int material_timepicker_clock_mode_description = 0x7f120170;

  public static final int material_timepicker_hour = 0x7f120171;

  public static final int material_timepicker_minute = 0x7f120172;

  public static final int material_timepicker_pm = 0x7f120173;

  public static final int material_timepicker_select_time = 0x7f120174;

  public static final int material_timepicker_text_input_mode_description = 0x7f120175;

  public static final int media_duration_format_long = 0x7f120176;

  public static final int media_duration_format_short = 0x7f120177;

  public static final int media_image = 0x7f120178;

  public static final int media_max_send_images_format = 0x7f120179;

  public static final int media_max_send_videos_format = 0x7f12017a;

  public static final int media_send = 0x7f12017b;

  public static final int media_send_select_of_all_format = 0x7f12017c;

  public static final int media_video = 0x7f12017d;

  public static final int messenger_send_button_text = 0x7f12017e;

  public static final int minutes_ago = 0x7f12017f;

  public static final int most_recent = 0x7f120180;

  /**
   * The mtrl_ group covers 0x7f120181 through 0x7f1201a3 at mtrl_picker_toggle_to_year_selection,
   * and its picker fields follow name order rather than any order they might be shown in.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120181;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120182;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120183;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120184;

  public static final int mtrl_picker_a11y_next_month = 0x7f120185;

  public static final int mtrl_picker_a11y_prev_month = 0x7f120186;

  public static final int mtrl_picker_announce_current_selection = 0x7f120187;

  public static final int mtrl_picker_cancel = 0x7f120188;

  public static final int mtrl_picker_confirm = 0x7f120189;

  public static final int mtrl_picker_date_header_selected = 0x7f12018a;

  public static final int mtrl_picker_date_header_title = 0x7f12018b;

  public static final int mtrl_picker_date_header_unselected = 0x7f12018c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f12018d;

  public static final int mtrl_picker_invalid_format = 0x7f12018e;

  public static final int mtrl_picker_invalid_format_example = 0x7f12018f;

  public static final int mtrl_picker_invalid_format_use = 0x7f120190;

  public static final int mtrl_picker_invalid_range = 0x7f120191;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120192;

  public static final int mtrl_picker_out_of_range = 0x7f120193;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120194;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120195;

  public static final int mtrl_picker_range_header_selected = 0x7f120196;

  public static final int mtrl_picker_range_header_title = 0x7f120197;

  public static final int mtrl_picker_range_header_unselected = 0x7f120198;

  public static final int mtrl_picker_save = 0x7f120199;

  public static final int mtrl_picker_text_input_date_hint = 0x7f12019a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12019b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12019c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f12019d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f12019e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f12019f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201a0;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201a1;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201a2;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201a3;

  public static final int muted_by_host = 0x7f1201a4;

  public static final int muted_note = 0x7f1201a5;

  public static final int my_qr = 0x7f1201a6;

  public static final int mycomment_title = 0x7f1201a7;

  public static final int myhistory_title = 0x7f1201a8;

  public static final int mylike_title = 0x7f1201a9;

  public static final int mytopic_title = 0x7f1201aa;

  public static final int nation_code = 0x7f1201ab;

  public static final int no_comment_title = 0x7f1201ac;

  public static final int no_image_file_found = 0x7f1201ad;

  public static final int no_url = 0x7f1201ae;

  public static final int nomore_loading = 0x7f1201af;

  public static final int notification_permission_msg = 0x7f1201b0;

  public static final int notification_permission_name_for_title = 0x7f1201b1;

  public static final int notification_permission_settings_message = 0x7f1201b2;

  public static final int notify_comments = 0x7f1201b3;

  public static final int notify_empty = 0x7f1201b4;

  public static final int notify_empty_sub = 0x7f1201b5;

  public static final int notify_follower = 0x7f1201b6;

  public static final int notify_from_melrinex = 0x7f1201b7;

  public static final int notify_like = 0x7f1201b8;

  public static final int on = 0x7f1201b9;

  public static final int one_more_tap_to_exit = 0x7f1201ba;

  public static final int ongoing = 0x7f1201bb;

  public static final int open_notify = 0x7f1201bc;

  public static final int order_confirm = 0x7f1201bd;

  public static final int order_empty = 0x7f1201be;

  public static final int others = 0x7f1201bf;

  public static final int part_search = 0x7f1201c0;

  public static final int password_toggle_content_description = 0x7f1201c1;

  public static final int path_password_eye = 0x7f1201c2;

  public static final int path_password_eye_mask_strike_through = 0x7f1201c3;

  public static final int path_password_eye_mask_visible = 0x7f1201c4;

  public static final int path_password_strike_through = 0x7f1201c5;

  public static final int pay_now = 0x7f1201c6;

  public static final int pay_tips = 0x7f1201c7;

  public static final int pay_tips2 = 0x7f1201c8;

  public static final int payment = 0x7f1201c9;

  public static final int pending = 0x7f1201ca;

  public static final int permission_not_available_message = 0x7f1201cb;

  public static final int permission_not_available_open_settings_option = 0x7f1201cc;

  public static final int permission_not_available_title = 0x7f1201cd;

  public static final int phone_number = 0x7f1201ce;

  public static final int please_choose_an_earlier_date = 0x7f1201cf;

  public static final int please_enter_chat_content_hit = 0x7f1201d0;

  public static final int please_enter_the_text = 0x7f1201d1;

  public static final int please_enter_your_phone_number = 0x7f1201d2;

  public static final int please_enter_your_verification_code = 0x7f1201d3;

  public static final int please_record_audio = 0x7f1201d4;

  public static final int please_record_the_video = 0x7f1201d5;

  public static final int pop_ad_unit_ad = 0x7f1201d6;

  public static final int popular_popular = 0x7f1201d7;

  public static final int post_chat = 0x7f1201d8;

  public static final int post_empty = 0x7f1201d9;

  public static final int privacy_policy = 0x7f1201da;

  public static final int profile_my_balance_tip = 0x7f1201db;

  public static final int profile_my_wallet = 0x7f1201dc;

  public static final int project_id = 0x7f1201dd;

  /**
   * The ps_ group is the longest contiguous prefix run shown, going from 0x7f1201de here to
   * 0x7f120229 at ps_webp_tag. Fields such as ps_min_audio_num (0x7f1201ff) and ps_min_img_num
   * (0x7f120200) are neighbours only because of name order.
   */
  public static final int ps_all_audio = 0x7f1201de;

  public static final int ps_audio = 0x7f1201df;

  public static final int ps_audio_empty = 0x7f1201e0;

  public static final int ps_audio_error = 0x7f1201e1;

  public static final int ps_camera = 0x7f1201e2;

  public static final int ps_camera_roll = 0x7f1201e3;

  public static final int ps_camera_roll_num = 0x7f1201e4;

  public static final int ps_cancel = 0x7f1201e5;

  public static final int ps_choose_limit_seconds = 0x7f1201e6;

  public static final int ps_choose_max_seconds = 0x7f1201e7;

  public static final int ps_choose_min_seconds = 0x7f1201e8;

  public static final int ps_completed = 0x7f1201e9;

  public static final int ps_confirm = 0x7f1201ea;

  public static final int ps_current_month = 0x7f1201eb;

  public static final int ps_current_week = 0x7f1201ec;

  public static final int ps_data_exception = 0x7f1201ed;

  public static final int ps_data_null = 0x7f1201ee;

  public static final int ps_default_original_image = 0x7f1201ef;

  public static final int ps_done = 0x7f1201f0;

  public static final int ps_done_front_num = 0x7f1201f1;

  public static final int ps_editor = 0x7f1201f2;

  public static final int ps_empty = 0x7f1201f3;

  public static final int ps_empty_audio_title = 0x7f1201f4;

  public static final int ps_empty_title = 0x7f1201f5;

  public static final int ps_error = 0x7f1201f6;

  public static final int ps_gif_tag = 0x7f1201f7;

  public static final int ps_go_setting = 0x7f1201f8;

  public static final int ps_jurisdiction = 0x7f1201f9;

  public static final int ps_know = 0x7f1201fa;

  public static final int ps_long_chart = 0x7f1201fb;

  public static final int ps_message_audio_max_num = 0x7f1201fc;

  public static final int ps_message_max_num = 0x7f1201fd;

  public static final int ps_message_video_max_num = 0x7f1201fe;

  public static final int ps_min_audio_num = 0x7f1201ff;

  public static final int ps_min_img_num = 0x7f120200;

  public static final int ps_min_video_num = 0x7f120201;

  public static final int ps_not_crop_data = 0x7f120202;

  public static final int ps_original_image = 0x7f120203;

  public static final int ps_pause_audio = 0x7f120204;

  public static final int ps_photograph = 0x7f120205;

  public static final int ps_play_audio = 0x7f120206;

  public static final int ps_please = 0x7f120207;

  public static final int ps_please_select = 0x7f120208;

  public static final int ps_preview = 0x7f120209;

  public static final int ps_preview_image_num = 0x7f12020a;

  public static final int ps_preview_num = 0x7f12020b;

  public static final int ps_prompt = 0x7f12020c;

  public static final int ps_prompt_audio_content = 0x7f12020d;

  public static final int ps_prompt_image_content = 0x7f12020e;

  public static final int ps_prompt_video_content = 0x7f12020f;

  public static final int ps_quit_audio = 0x7f120210;

  public static final int ps_record_video = 0x7f120211;

  public static final int ps_rule = 0x7f120212;

  public static final int ps_save_audio_error = 0x7f120213;

  public static final int ps_save_image_error = 0x7f120214;

  public static final int ps_save_success = 0x7f120215;

  public static final int ps_save_video_error = 0x7f120216;

  public static final int ps_select = 0x7f120217;

  public static final int ps_select_audio_max_second = 0x7f120218;

  public static final int ps_select_audio_min_second = 0x7f120219;

  public static final int ps_select_max_size = 0x7f12021a;

  public static final int ps_select_min_size = 0x7f12021b;

  public static final int ps_select_no_support = 0x7f12021c;

  public static final int ps_select_video_max_second = 0x7f12021d;

  public static final int ps_select_video_min_second = 0x7f12021e;

  public static final int ps_send = 0x7f12021f;

  public static final int ps_send_num = 0x7f120220;

  public static final int ps_stop_audio = 0x7f120221;

  public static final int ps_take_picture = 0x7f120222;

  public static final int ps_tape = 0x7f120223;

  public static final int ps_use_camera = 0x7f120224;

  public static final int ps_use_sound = 0x7f120225;

  public static final int ps_video_error = 0x7f120226;

  public static final int ps_video_toast = 0x7f120227;

  public static final int ps_warning = 0x7f120228;

  public static final int ps_webp_tag = 0x7f120229;

  public static final int push_heartbeat_timer = 0x7f12022a;

  public static final int question_submit = 0x7f12022b;

  public static final int raised_hands_empty = 0x7f12022c;

  public static final int rate_tv = 0x7f12022d;

  /**
   * The rc_ fields take 0x7f12022e through 0x7f120238 at rc_receive_location_share_msg. re_order
   * follows at 0x7f120239, because "re_" sorts after "rc_".
   */
  public static final int rc_heartbeat_acquire_time = 0x7f12022e;

  public static final int rc_heartbeat_timer = 0x7f12022f;

  public static final int rc_init_failed = 0x7f120230;

  public static final int rc_location_sharing_ended = 0x7f120231;

  public static final int rc_media_message_default_save_path = 0x7f120232;

  public static final int rc_notification_channel_name = 0x7f120233;

  public static final int rc_notification_new_msg = 0x7f120234;

  public static final int rc_notification_new_plural_msg = 0x7f120235;

  public static final int rc_notification_ticker_text = 0x7f120236;

  public static final int rc_quit_custom_service = 0x7f120237;

  public static final int rc_receive_location_share_msg = 0x7f120238;

  public static final int re_order = 0x7f120239;

  public static final int recharge_first_tip = 0x7f12023a;

  public static final int recording_failed = 0x7f12023b;

  public static final int refresh_done = 0x7f12023c;

  public static final int refreshing = 0x7f12023d;

  public static final int reminder = 0x7f12023e;

  public static final int replay = 0x7f12023f;

  public static final int report_user = 0x7f120240;

  public static final int room_betting = 0x7f120241;

  public static final int scan_qr = 0x7f120242;

  public static final int scroll_tips = 0x7f120243;

  public static final int search_melrinex = 0x7f120244;

  public static final int search_menu_title = 0x7f120245;

  public static final int self_test_game = 0x7f120246;

  public static final int send_couple_tip = 0x7f120247;

  public static final int send_treasure_jackpot = 0x7f120248;

  public static final int setting_account_cancellation = 0x7f120249;

  public static final int setting_account_id = 0x7f12024a;

  public static final int setting_account_security = 0x7f12024b;

  public static final int setting_anti_following = 0x7f12024c;

  public static final int setting_blocked_topics = 0x7f12024d;

  public static final int setting_blocked_users = 0x7f12024e;

  public static final int setting_clear_cache = 0x7f12024f;

  public static final int setting_comment = 0x7f120250;

  public static final int setting_delete_users = 0x7f120251;

  public static final int setting_feedback = 0x7f120252;

  public static final int setting_leader_anony = 0x7f120253;

  public static final int setting_like = 0x7f120254;

  public static final int setting_log_out = 0x7f120255;

  public static final int setting_low_mode = 0x7f120256;

  public static final int setting_notifications = 0x7f120257;

  public static final int setting_post_follow = 0x7f120258;

  public static final int setting_push_receive = 0x7f120259;

  public static final int setting_stealth_visitor = 0x7f12025a;

  public static final int setting_upload_logs = 0x7f12025b;

  public static final int setting_version = 0x7f12025c;

  public static final int show_more = 0x7f12025d;

  public static final int signal_login_error = 0x7f12025e;

  public static final int slow_loading = 0x7f12025f;

  public static final int slow_title = 0x7f120260;

  /**
   * The srl_ fields cover 0x7f120261 through 0x7f120269. The footer fields are ordered by name
   * (failed, finish, loading, nothing, pulling, refreshing, release), not by the order a list
   * footer passes through them.
   */
  public static final int srl_component_falsify = 0x7f120261;

  public static final int srl_content_empty = 0x7f120262;

  public static final int srl_footer_failed = 0x7f120263;

  public static final int srl_footer_finish = 0x7f120264;

  public static final int srl_footer_loading = 0x7f120265;

  public static final int srl_footer_nothing = 0x7f120266;

  public static final int srl_footer_pulling = 0x7f120267;

  public static final int srl_footer_refreshing = 0x7f120268;

  public static final int srl_footer_release = 0x7f120269;

  public static final int start_red_bag = 0x7f12026a;

  public static final int starting_live_error = 0x7f12026b;

  public static final int status_bar_notification_info_overflow = 0x7f12026c;

  public static final int success = 0x7f12026d;

  public static final int system_empty = 0x7f12026e;

  public static final int system_empty_title = 0x7f12026f;

  public static final int tag_is_center = 0x7f120270;

  public static final int task_title = 0x7f120271;

  public static final int terminate_fan_lottery = 0x7f120272;

  public static final int terms_service = 0x7f120273;

  /**
   * The seven text_..._ago fields are numbered in name order: day 0x7f120274, hour, just, minute,
   * month, seconds, then year 0x7f12027a. Choosing a label by time unit must therefore name each
   * field, because adding one to text_day_ago gives text_hour_ago, but adding one to
   * text_minute_ago gives text_month_ago, not a seconds label.
   */
  public static final int text_day_ago = 0x7f120274;

  public static final int text_hour_ago = 0x7f120275;

  public static final int text_just = 0x7f120276;

  public static final int text_minute_ago = 0x7f120277;

  public static final int text_month_ago = 0x7f120278;

  public static final int text_seconds_ago = 0x7f120279;

  public static final int text_year_ago = 0x7f12027a;

  public static final int tickets_buy = 0x7f12027b;

  public static final int tip_family_owner = 0x7f12027c;

  public static final int tip_input_code = 0x7f12027d;

  public static final int tip_input_phone = 0x7f12027e;

  public static final int tips_2 = 0x7f12027f;

  public static final int tips_not_wifi = 0x7f120280;

  public static final int tips_not_wifi_cancel = 0x7f120281;

  public static final int tips_not_wifi_confirm = 0x7f120282;

  public static final int today = 0x7f120283;

  public static final int token_error = 0x7f120284;

  public static final int top_comments = 0x7f120285;

  public static final int top_tip = 0x7f120286;

  public static final int topic_block = 0x7f120287;

  public static final int topic_member = 0x7f120288;

  public static final int topic_new = 0x7f120289;

  public static final int topic_report = 0x7f12028a;

  public static final int topic_stream = 0x7f12028b;

  public static final int turn_on_notify_btn = 0x7f12028c;

  public static final int tv_check_phone = 0x7f12028d;

  public static final int tv_continue = 0x7f12028e;

  public static final int tv_resend = 0x7f12028f;

  public static final int tv_speaker = 0x7f120290;

  public static final int txt_jackpot = 0x7f120291;

  /**
   * The ucrop_ fields occupy 0x7f120292 through 0x7f12029b, and union_member_tip continues the
   * sequence at 0x7f12029c.
   */
  public static final int ucrop_crop = 0x7f120292;

  public static final int ucrop_error_input_data_is_absent = 0x7f120293;

  public static final int ucrop_gif_tag = 0x7f120294;

  public static final int ucrop_label_edit_photo = 0x7f120295;

  public static final int ucrop_label_original = 0x7f120296;

  public static final int ucrop_menu_crop = 0x7f120297;

  public static final int ucrop_mutate_exception_hint = 0x7f120298;

  public static final int ucrop_not_crop = 0x7f120299;

  public static final int ucrop_rotate = 0x7f12029a;

  public static final int ucrop_scale = 0x7f12029b;

  public static final int union_member_tip = 0x7f12029c;

  public static final int union_salary_tip = 0x7f12029d;

  public static final int unmuted_by_host = 0x7f12029e;

  public static final int user_about_me = 0x7f12029f;

  public static final int user_add_company = 0x7f1202a0;

  public static final int user_add_job_title = 0x7f1202a1;

  public static final int user_add_sexual_orientation = 0x7f1202a2;

  public static final int user_badges = 0x7f1202a3;

  public static final int user_birthday = 0x7f1202a4;

  public static final int user_company = 0x7f1202a5;

  public static final int user_couple = 0x7f1202a6;

  public static final int user_entrance_effect = 0x7f1202a7;

  public static final int user_gender = 0x7f1202a8;

  public static final int user_invite_couple = 0x7f1202a9;

  public static final int user_job_title = 0x7f1202aa;

  public static final int user_member_of = 0x7f1202ab;

  public static final int user_move_badge_tip = 0x7f1202ac;

  public static final int user_my_badge = 0x7f1202ad;

  public static final int user_name = 0x7f1202ae;

  public static final int user_no_couple = 0x7f1202af;

  public static final int user_no_group = 0x7f1202b0;

  public static final int user_no_supporters = 0x7f1202b1;

  public static final int user_sexual_orientation = 0x7f1202b2;

  public static final int user_top_supporters = 0x7f1202b3;

  public static final int video_address_error = 0x7f1202b4;

  public static final int video_address_is_empty = 0x7f1202b5;

  public static final int video_cover_error = 0x7f1202b6;

  public static final int video_loading_failed = 0x7f1202b7;

  public static final int video_saved = 0x7f1202b8;

  public static final int voice_right = 0x7f1202b9;

  public static final int wallet_gem_works_tip = 0x7f1202ba;

  public static final int wallet_history_title = 0x7f1202bb;

  public static final int wallet_purchase_tip = 0x7f1202bc;

  public static final int weekly_support_reminder = 0x7f1202bd;

  public static final int welcom_tv = 0x7f1202be;

  public static final int what_is_your_birthday = 0x7f1202bf;

  public static final int wifi_auto_play = 0x7f1202c0;

  public static final int won_lucky_raffle = 0x7f1202c1;

  /**
   * Highest value in the class, 0x7f1202c2. Values cover every number from 0x7f120000 up to here,
   * each exactly once, so the class holds 0x2c2 + 1 = 707 distinct IDs, one per field.
   */
  public static final int you_chat_tips = 0x7f1202c2;

  /**
   * Empty and private, so code outside the class cannot instantiate it with new. Together with
   * final and the all-static members, callers only ever read the constants through the class name.
   */
  private R$string() {}
}
