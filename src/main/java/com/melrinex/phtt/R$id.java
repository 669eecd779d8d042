/*
 * Defines 530 public int constants with no behaviour of their own. Each one is a compile-time
 * constant, listed in character-code order of its name. The values rise by exactly one per entry,
 * from 2131362815 to 2131363344, with no gaps or repeats. Because each field is a static final
 * primitive with a constant initializer, the Java compiler copies its value into every class that
 * reads it. A value changed here therefore reaches those classes only after they are recompiled
 * too. Nothing is computed or mutated at run time; the class only serves as a named table of fixed
 * numbers.
 */
package com.melrinex.phtt;

/**
 * Final and without a declared constructor, so it gets the implicit public no-argument one. Any
 * instance would hold no state. All fields are read statically, and no method exists to look a
 * value up by name.
 */
public final class R$id {
  /**
   * Sets the base of the sequence. Each later constant equals 2131362815 plus its position counted
   * from zero. For example, img_5 is at position 4, giving 2131362815 + 4 = 2131362819. img_1
   * through img_5 are consecutive, so img_1 + (k - 1) yields img_k for k from 1 to 5.
   */
  public static final int img_1 = 2131362815;
  public static final int img_2 = 2131362816;
  public static final int img_3 = 2131362817;
  public static final int img_4 = 2131362818;
  public static final int img_5 = 2131362819;
  /**
   * Digits have lower character codes than letters, so the numbered img_1 to img_5 come before
   * img_accept. That is why this name gets the next value, 2131362820.
   */
  public static final int img_accept = 2131362820;
  public static final int img_add = 2131362821;
  public static final int img_add_voice = 2131362822;
  public static final int img_admin = 2131362823;
  public static final int img_all = 2131362824;
  public static final int img_all_connected = 2131362825;
  public static final int img_apply = 2131362826;
  public static final int img_apply_list = 2131362827;
  public static final int img_approval_avatar = 2131362828;
  public static final int img_approval_name = 2131362829;
  public static final int img_arrow = 2131362830;
  public static final int img_audience = 2131362831;
  /**
   * img_avatar (2131362832) and img_avtar (2131362833) are two separate constants one apart.
   * Referring to one where the other is meant silently selects a different value rather than
   * failing to compile.
   */
  public static final int img_avatar = 2131362832;
  public static final int img_avtar = 2131362833;
  public static final int img_back = 2131362834;
  /**
   * img_bade and img_badge likewise differ by one letter and hold different values, 2131362835 and
   * 2131362836.
   */
  public static final int img_bade = 2131362835;
  public static final int img_badge = 2131362836;
  public static final int img_banner = 2131362837;
  public static final int img_bg = 2131362838;
  public static final int img_big_egg = 2131362839;
  public static final int img_billboard = 2131362840;
  public static final int img_bind_phone = 2131362841;
  public static final int img_bottle = 2131362842;
  public static final int img_box = 2131362843;
  public static final int img_broder = 2131362844;
  public static final int img_btn = 2131362845;
  public static final int img_cancel = 2131362846;
  public static final int img_chat = 2131362847;
  public static final int img_claim = 2131362848;
  public static final int img_claim_premium = 2131362849;
  public static final int img_close = 2131362850;
  public static final int img_close_description = 2131362851;
  public static final int img_close_pass = 2131362852;
  public static final int img_close_task = 2131362853;
  public static final int img_color = 2131362854;
  public static final int img_com_avatar = 2131362855;
  public static final int img_comment = 2131362856;
  public static final int img_comment_like = 2131362857;
  public static final int img_con = 2131362858;
  public static final int img_content = 2131362859;
  public static final int img_content_avatar = 2131362860;
  public static final int img_country = 2131362861;
  public static final int img_cover = 2131362862;
  public static final int img_create_event = 2131362863;
  public static final int img_currency = 2131362864;
  public static final int img_cutline = 2131362865;
  public static final int img_daisy = 2131362866;
  public static final int img_del = 2131362867;
  public static final int img_delete = 2131362868;
  /**
   * Ordering is alphabetical, not by the number a word names. So img_dice_one, img_dice_three and
   * img_dice_two take 2131362870, 2131362871 and 2131362872. Stepping from img_dice_one by 1
   * reaches the "three" entry, not "two".
   */
  public static final int img_dice = 2131362869;
  public static final int img_dice_one = 2131362870;
  public static final int img_dice_three = 2131362871;
  public static final int img_dice_two = 2131362872;
  public static final int img_disclaimer = 2131362873;
  public static final int img_dm = 2131362874;
  public static final int img_dot = 2131362875;
  public static final int img_download = 2131362876;
  public static final int img_edit = 2131362877;
  public static final int img_emjio = 2131362878;
  public static final int img_empty = 2131362879;
  public static final int img_empty_premium = 2131362880;
  public static final int img_event = 2131362881;
  public static final int img_event_add_or_refresh = 2131362882;
  public static final int img_event_follow = 2131362883;
  public static final int img_event_followed = 2131362884;
  public static final int img_exit = 2131362885;
  public static final int img_exp = 2131362886;
  public static final int img_family_wall = 2131362887;
  public static final int img_fb_login = 2131362888;
  public static final int img_first = 2131362889;
  public static final int img_flush = 2131362890;
  public static final int img_follow = 2131362891;
  public static final int img_followed = 2131362892;
  public static final int img_free = 2131362893;
  public static final int img_free_sales = 2131362894;
  public static final int img_fun_more = 2131362895;
  public static final int img_game = 2131362896;
  public static final int img_game_gold = 2131362897;
  public static final int img_gcash = 2131362898;
  public static final int img_gem = 2131362899;
  public static final int img_gift = 2131362900;
  /**
   * img_gift1 to img_gift9 run from 2131362901 to 2131362909. All suffixes are single digits, so
   * img_gift1 + (k - 1) gives img_giftk for k from 1 to 9. An underscore sorts after digits, which
   * places img_gift_left right after img_gift9 at 2131362910.
   */
  public static final int img_gift1 = 2131362901;
  public static final int img_gift2 = 2131362902;
  public static final int img_gift3 = 2131362903;
  public static final int img_gift4 = 2131362904;
  public static final int img_gift5 = 2131362905;
  public static final int img_gift6 = 2131362906;
  public static final int img_gift7 = 2131362907;
  public static final int img_gift8 = 2131362908;
  public static final int img_gift9 = 2131362909;
  public static final int img_gift_left = 2131362910;
  public static final int img_gold = 2131362911;
  public static final int img_google_login = 2131362912;
  public static final int img_grade = 2131362913;
  public static final int img_group = 2131362914;
  public static final int img_hand = 2131362915;
  public static final int img_hands = 2131362916;
  public static final int img_header = 2131362917;
  public static final int img_history = 2131362918;
  public static final int img_icon = 2131362919;
  public static final int img_id = 2131362920;
  public static final int img_iden = 2131362921;
  public static final int img_iden_free = 2131362922;
  public static final int img_identify = 2131362923;
  public static final int img_im = 2131362924;
  public static final int img_indicator = 2131362925;
  public static final int img_input = 2131362926;
  public static final int img_input_code = 2131362927;
  public static final int img_intru = 2131362928;
  public static final int img_item = 2131362929;
  public static final int img_kick = 2131362930;
  public static final int img_leave_mic = 2131362931;
  public static final int img_left = 2131362932;
  public static final int img_level_family = 2131362933;
  public static final int img_level_room = 2131362934;
  public static final int img_like = 2131362935;
  public static final int img_lock = 2131362936;
  public static final int img_lottie = 2131362937;
  public static final int img_lucky = 2131362938;
  public static final int img_make = 2131362939;
  public static final int img_mask = 2131362940;
  public static final int img_medal = 2131362941;
  public static final int img_member = 2131362942;
  public static final int img_menu = 2131362943;
  public static final int img_message = 2131362944;
  public static final int img_mic = 2131362945;
  public static final int img_mic_status = 2131362946;
  public static final int img_mid = 2131362947;
  public static final int img_month_exp = 2131362948;
  public static final int img_more = 2131362949;
  /**
   * img_mute and img_muted are distinct, adjacent values, 2131362950 and 2131362951.
   */
  public static final int img_mute = 2131362950;
  public static final int img_muted = 2131362951;
  public static final int img_new_user = 2131362952;
  public static final int img_next = 2131362953;
  public static final int img_notice = 2131362954;
  public static final int img_notice_pass = 2131362955;
  public static final int img_notification_avatar = 2131362956;
  public static final int img_one = 2131362957;
  public static final int img_online = 2131362958;
  public static final int img_pin = 2131362959;
  public static final int img_play = 2131362960;
  public static final int img_play_game = 2131362961;
  public static final int img_post = 2131362962;
  public static final int img_premium = 2131362963;
  public static final int img_preview = 2131362964;
  public static final int img_price = 2131362965;
  public static final int img_prize = 2131362966;
  public static final int img_prizes = 2131362967;
  public static final int img_product = 2131362968;
  public static final int img_product_ongoing = 2131362969;
  public static final int img_pwd = 2131362970;
  public static final int img_rank = 2131362971;
  public static final int img_rate = 2131362972;
  public static final int img_recorder = 2131362973;
  public static final int img_refresh = 2131362974;
  public static final int img_reject = 2131362975;
  public static final int img_remove = 2131362976;
  public static final int img_report = 2131362977;
  public static final int img_reward = 2131362978;
  public static final int img_reward_premium = 2131362979;
  public static final int img_right = 2131362980;
  public static final int img_right_two = 2131362981;
  public static final int img_room_level_con = 2131362982;
  public static final int img_rule = 2131362983;
  public static final int img_sales = 2131362984;
  public static final int img_save = 2131362985;
  public static final int img_scan = 2131362986;
  public static final int img_score = 2131362987;
  public static final int img_search = 2131362988;
  public static final int img_second = 2131362989;
  /**
   * The bare name comes first because it is a prefix of the longer ones. The underscore (code 95)
   * sorts below the letter e (code 101), so img_select_1 to img_select_all fall between img_select
   * and img_selected.
   */
  public static final int img_select = 2131362990;
  public static final int img_select_1 = 2131362991;
  public static final int img_select_2 = 2131362992;
  public static final int img_select_3 = 2131362993;
  public static final int img_select_4 = 2131362994;
  public static final int img_select_5 = 2131362995;
  public static final int img_select_all = 2131362996;
  public static final int img_selected = 2131362997;
  public static final int img_selector = 2131362998;
  public static final int img_set = 2131362999;
  public static final int img_setting = 2131363000;
  public static final int img_sex = 2131363001;
  public static final int img_share = 2131363002;
  public static final int img_show = 2131363003;
  public static final int img_skill = 2131363004;
  public static final int img_small = 2131363005;
  public static final int img_sound = 2131363006;
  public static final int img_speaker = 2131363007;
  public static final int img_special = 2131363008;
  public static final int img_ss_star = 2131363009;
  public static final int img_star = 2131363010;
  public static final int img_start = 2131363011;
  public static final int img_sticker = 2131363012;
  public static final int img_submit = 2131363013;
  public static final int img_tab = 2131363014;
  public static final int img_tag = 2131363015;
  public static final int img_task = 2131363016;
  public static final int img_ten = 2131363017;
  public static final int img_third = 2131363018;
  public static final int img_thumb = 2131363019;
  public static final int img_ticket = 2131363020;
  public static final int img_tip = 2131363021;
  /**
   * img_top is a prefix of img_top1 to img_top3, so it takes the lowest value, 2131363022. The
   * numbered three follow as 2131363023 to 2131363025.
   */
  public static final int img_top = 2131363022;
  public static final int img_top1 = 2131363023;
  public static final int img_top2 = 2131363024;
  public static final int img_top3 = 2131363025;
  public static final int img_tournament = 2131363026;
  public static final int img_two = 2131363027;
  public static final int img_txt = 2131363028;
  public static final int img_type = 2131363029;
  public static final int img_unit = 2131363030;
  public static final int img_up = 2131363031;
  public static final int img_url = 2131363032;
  public static final int img_view = 2131363033;
  public static final int img_view_invitation = 2131363034;
  public static final int img_vip = 2131363035;
  public static final int img_visitor_share = 2131363036;
  public static final int img_voice = 2131363037;
  public static final int img_win = 2131363038;
  /**
   * Comparing after "img", the underscore (95) is below f (102), so every img_ name sorts ahead of
   * imgfill. The letter g (103) is below m (109), so imgfill in turn precedes immediateStop.
   */
  public static final int imgfill = 2131363039;
  public static final int immediateStop = 2131363040;
  public static final int immersion_fits_layout_overlap = 2131363041;
  public static final int immersion_navigation_bar_view = 2131363042;
  public static final int immersion_status_bar_view = 2131363043;
  public static final int in_view = 2131363044;
  public static final int include_button = 2131363045;
  /**
   * include_lottery0 to include_lottery7 are consecutive, 2131363046 to 2131363053. The suffix
   * therefore equals the offset from include_lottery0, so include_lottery0 + 3 is
   * include_lottery3, 2131363049.
   */
  public static final int include_lottery0 = 2131363046;
  public static final int include_lottery1 = 2131363047;
  public static final int include_lottery2 = 2131363048;
  public static final int include_lottery3 = 2131363049;
  public static final int include_lottery4 = 2131363050;
  public static final int include_lottery5 = 2131363051;
  public static final int include_lottery6 = 2131363052;
  public static final int include_lottery7 = 2131363053;
  public static final int included = 2131363054;
  /**
   * Sorting is by character code and is case-sensitive. Uppercase D (68) is below the underscore
   * (95), so incomeDate precedes income_lay and income_tv. Camel-case names land before their
   * underscore siblings throughout the class.
   */
  public static final int incomeDate = 2131363055;
  public static final int income_lay = 2131363056;
  public static final int income_tv = 2131363057;
  public static final int index_bar = 2131363058;
  public static final int index_entity_types = 2131363059;
  public static final int indicator_view = 2131363060;
  public static final int info = 2131363061;
  public static final int info_lay = 2131363062;
  public static final int info_tv = 2131363063;
  public static final int inline = 2131363064;
  public static final int input_panel = 2131363065;
  public static final int input_phone_lay = 2131363066;
  public static final int input_tip = 2131363067;
  public static final int instant_message = 2131363068;
  public static final int integerTv = 2131363069;
  public static final int intent_action = 2131363070;
  public static final int intent_activity = 2131363071;
  public static final int intent_data = 2131363072;
  public static final int intent_data_id = 2131363073;
  public static final int intent_extra_data = 2131363074;
  public static final int interactive_stub = 2131363075;
  public static final int interactive_svga_big = 2131363076;
  public static final int interactive_vap_big = 2131363077;
  public static final int internet_error = 2131363078;
  public static final int intimacy_tv = 2131363079;
  public static final int intro_tv = 2131363080;
  public static final int intru_tv = 2131363081;
  public static final int invisible = 2131363082;
  public static final int invite_btn = 2131363083;
  public static final int invite_cp = 2131363084;
  public static final int invite_facebook = 2131363085;
  public static final int invite_follow = 2131363086;
  public static final int invite_img = 2131363087;
  public static final int invite_link = 2131363088;
  public static final int invite_speaker = 2131363089;
  public static final int invited_tv = 2131363090;
  public static final int inward = 2131363091;
  public static final int isOrder = 2131363092;
  public static final int isPlaying = 2131363093;
  public static final int italic = 2131363094;
  /**
   * Suffixes compare as text, so item10 (2131363096) sits between item1 (2131363095) and item2
   * (2131363097). Computing item1 + 1 lands on item10, not item2, and item9 ends the run at
   * 2131363104.
   */
  public static final int item1 = 2131363095;
  public static final int item10 = 2131363096;
  public static final int item2 = 2131363097;
  public static final int item3 = 2131363098;
  public static final int item4 = 2131363099;
  public static final int item5 = 2131363100;
  public static final int item6 = 2131363101;
  public static final int item7 = 2131363102;
  public static final int item8 = 2131363103;
  public static final int item9 = 2131363104;
  public static final int item_name = 2131363105;
  public static final int item_rv = 2131363106;
  public static final int item_text = 2131363107;
  public static final int item_touch_helper_previous_elevation = 2131363108;
  /**
   * Uppercase E (69) is below the underscore, so ivEditor, ivImage, ivPicture and ivPlay all take
   * lower values than any iv_ name. iv_add follows at 2131363113.
   */
  public static final int ivEditor = 2131363109;
  public static final int ivImage = 2131363110;
  public static final int ivPicture = 2131363111;
  public static final int ivPlay = 2131363112;
  public static final int iv_add = 2131363113;
  public static final int iv_add_photo = 2131363114;
  public static final int iv_avatar = 2131363115;
  public static final int iv_back = 2131363116;
  public static final int iv_background = 2131363117;
  public static final int iv_bg = 2131363118;
  public static final int iv_block_user_icon = 2131363119;
  public static final int iv_del = 2131363120;
  public static final int iv_delete = 2131363121;
  public static final int iv_emoticon = 2131363122;
  public static final int iv_follow_item_sex = 2131363123;
  public static final int iv_goods = 2131363124;
  public static final int iv_icon = 2131363125;
  public static final int iv_image = 2131363126;
  public static final int iv_img = 2131363127;
  public static final int iv_input_bottom_photo = 2131363128;
  public static final int iv_input_bottom_sheet_photo = 2131363129;
  public static final int iv_input_bottom_sheet_smile = 2131363130;
  public static final int iv_input_bottom_smile = 2131363131;
  public static final int iv_item_post_img = 2131363132;
  public static final int iv_kick = 2131363133;
  public static final int iv_likes_user_item_sex = 2131363134;
  public static final int iv_login_country = 2131363135;
  public static final int iv_lottery = 2131363136;
  public static final int iv_mask = 2131363137;
  public static final int iv_me = 2131363138;
  public static final int iv_media = 2131363139;
  /**
   * iv_mic_state and iv_mic_status differ only in their endings and hold 2131363140 and
   * 2131363141. img_mic_status, further up, is a third, unrelated value, 2131362946.
   */
  public static final int iv_mic_state = 2131363140;
  public static final int iv_mic_status = 2131363141;
  public static final int iv_mute = 2131363142;
  public static final int iv_normal_refresh_footer_chrysanthemum = 2131363143;
  public static final int iv_normal_refresh_header_arrow = 2131363144;
  public static final int iv_normal_refresh_header_chrysanthemum = 2131363145;
  public static final int iv_photo = 2131363146;
  public static final int iv_pic = 2131363147;
  /**
   * iv_pic1 to iv_pic3 directly follow iv_pic, at 2131363148 to 2131363150. Adding 1 to iv_pic
   * therefore reaches iv_pic1.
   */
  public static final int iv_pic1 = 2131363148;
  public static final int iv_pic2 = 2131363149;
  public static final int iv_pic3 = 2131363150;
  public static final int iv_play = 2131363151;
  public static final int iv_play_back = 2131363152;
  public static final int iv_play_fast = 2131363153;
  public static final int iv_play_icon = 2131363154;
  public static final int iv_play_video = 2131363155;
  public static final int iv_post_hide = 2131363156;
  public static final int iv_post_image_item_delete = 2131363157;
  public static final int iv_profile_friends = 2131363158;
  public static final int iv_record_audio_button = 2131363159;
  public static final int iv_select = 2131363160;
  public static final int iv_sex = 2131363161;
  public static final int iv_shirnk = 2131363162;
  public static final int iv_slot_head = 2131363163;
  public static final int iv_speaker = 2131363164;
  public static final int iv_user_center_qr_code = 2131363165;
  public static final int iv_video = 2131363166;
  public static final int iv_visitors_item_head = 2131363167;
  public static final int iv_visitors_item_sex = 2131363168;
  public static final int jackpat_img = 2131363169;
  public static final int jackpot_anmi = 2131363170;
  public static final int jackpot_game = 2131363171;
  public static final int jackpot_lucky_gift = 2131363172;
  public static final int jackpot_lucky_lay = 2131363173;
  public static final int join_btn = 2131363174;
  public static final int join_lottie = 2131363175;
  public static final int join_or_review_btn = 2131363176;
  public static final int join_room_show = 2131363177;
  public static final int join_svag_full = 2131363178;
  public static final int join_tv = 2131363179;
  public static final int join_vap = 2131363180;
  public static final int join_vip = 2131363181;
  public static final int jumpToEnd = 2131363182;
  public static final int jumpToStart = 2131363183;
  public static final int jzvideo_standard = 2131363184;
  /**
   * Taken in order, l11ayout_voice follows jzvideo_standard because l is above j. It precedes
   * labelGroup because the digit 1 (49) is below a (97).
   */
  public static final int l11ayout_voice = 2131363185;
  public static final int labelGroup = 2131363186;
  public static final int label_img = 2131363187;
  public static final int label_tv = 2131363188;
  public static final int label_view = 2131363189;
  public static final int labeled = 2131363190;
  public static final int language_tv = 2131363191;
  public static final int large = 2131363192;
  public static final int largeLabel = 2131363193;
  public static final int large_icon_uri = 2131363194;
  public static final int lastItemLayout = 2131363195;
  public static final int lastJoinItemLayout = 2131363196;
  public static final int last_balance = 2131363197;
  public static final int last_color_one = 2131363198;
  public static final int last_color_three = 2131363199;
  public static final int last_color_two = 2131363200;
  public static final int last_refresh_time = 2131363201;
  public static final int last_tv = 2131363202;
  /**
   * lay is a prefix of every lay_ name and of layout, so it takes the first value of that family,
   * 2131363203.
   */
  public static final int lay = 2131363203;
  public static final int lay_after = 2131363204;
  public static final int lay_anyone = 2131363205;
  public static final int lay_apply = 2131363206;
  public static final int lay_avatar = 2131363207;
  public static final int lay_balance = 2131363208;
  public static final int lay_btn = 2131363209;
  public static final int lay_cen = 2131363210;
  public static final int lay_center = 2131363211;
  public static final int lay_desc = 2131363212;
  public static final int lay_diamond = 2131363213;
  public static final int lay_draw = 2131363214;
  public static final int lay_edit = 2131363215;
  public static final int lay_email = 2131363216;
  public static final int lay_empty = 2131363217;
  public static final int lay_event = 2131363218;
  public static final int lay_f = 2131363219;
  public static final int lay_f1 = 2131363220;
  public static final int lay_f2 = 2131363221;
  public static final int lay_f3 = 2131363222;
  public static final int lay_follow = 2131363223;
  public static final int lay_game = 2131363224;
  public static final int lay_header = 2131363225;
  public static final int lay_image = 2131363226;
  public static final int lay_img = 2131363227;
  public static final int lay_members = 2131363228;
  public static final int lay_mic = 2131363229;
  public static final int lay_more = 2131363230;
  public static final int lay_msg = 2131363231;
  public static final int lay_next = 2131363232;
  public static final int lay_notify = 2131363233;
  public static final int lay_picture = 2131363234;
  public static final int lay_pin = 2131363235;
  public static final int lay_pk_slot = 2131363236;
  public static final int lay_preview = 2131363237;
  public static final int lay_prize = 2131363238;
  public static final int lay_progress = 2131363239;
  public static final int lay_pwd = 2131363240;
  public static final int lay_rank = 2131363241;
  public static final int lay_reward = 2131363242;
  public static final int lay_root = 2131363243;
  public static final int lay_root_pass = 2131363244;
  public static final int lay_score = 2131363245;
  public static final int lay_sec = 2131363246;
  public static final int lay_select_all = 2131363247;
  public static final int lay_send = 2131363248;
  public static final int lay_show = 2131363249;
  public static final int lay_show_star = 2131363250;
  public static final int lay_star = 2131363251;
  public static final int lay_task = 2131363252;
  public static final int lay_time = 2131363253;
  public static final int lay_top = 2131363254;
  public static final int lay_top1 = 2131363255;
  public static final int lay_top2 = 2131363256;
  public static final int lay_top3 = 2131363257;
  public static final int lay_total = 2131363258;
  public static final int lay_txt = 2131363259;
  public static final int lay_union_owner = 2131363260;
  public static final int lay_use_or_send = 2131363261;
  public static final int lay_view = 2131363262;
  public static final int lay_win = 2131363263;
  public static final int lay_win_star = 2131363264;
  /**
   * The underscore (95) is below o (111), so every lay_ name, down to lay_win_star at 2131363264,
   * sorts before layout at 2131363265.
   */
  public static final int layout = 2131363265;
  public static final int layout1 = 2131363266;
  public static final int layout_add = 2131363267;
  public static final int layout_admin = 2131363268;
  public static final int layout_age = 2131363269;
  public static final int layout_aspect_ratio = 2131363270;
  public static final int layout_audio_btn = 2131363271;
  public static final int layout_avatar = 2131363272;
  public static final int layout_background = 2131363273;
  public static final int layout_blacklist = 2131363274;
  public static final int layout_bottom = 2131363275;
  public static final int layout_bottom_buttons = 2131363276;
  public static final int layout_broad = 2131363277;
  public static final int layout_chat = 2131363278;
  public static final int layout_chat_content = 2131363279;
  public static final int layout_code = 2131363280;
  public static final int layout_code_show = 2131363281;
  public static final int layout_comment = 2131363282;
  public static final int layout_cover = 2131363283;
  public static final int layout_desc = 2131363284;
  public static final int layout_empty = 2131363285;
  public static final int layout_empty_marriage = 2131363286;
  public static final int layout_follow = 2131363287;
  public static final int layout_golab = 2131363288;
  public static final int layout_guest = 2131363289;
  public static final int layout_header = 2131363290;
  public static final int layout_host_user = 2131363291;
  public static final int layout_item = 2131363292;
  public static final int layout_live_top = 2131363293;
  public static final int layout_lucky_gift = 2131363294;
  public static final int layout_lucky_gift_jackpot = 2131363295;
  public static final int layout_message = 2131363296;
  public static final int layout_mode = 2131363297;
  public static final int layout_music_panel = 2131363298;
  public static final int layout_mute = 2131363299;
  public static final int layout_on_mic = 2131363300;
  public static final int layout_on_mic_noslot = 2131363301;
  public static final int layout_pic = 2131363302;
  /**
   * These suffixes are ordered as text, not as numbers, so value order does not match the amounts
   * in the names. For instance, layout_price_20 is 2131363305, above layout_price_1000 at
   * 2131363304. Letters follow digits, so layout_price_fill closes the group at 2131363311.
   */
  public static final int layout_price_100 = 2131363303;
  public static final int layout_price_1000 = 2131363304;
  public static final int layout_price_20 = 2131363305;
  public static final int layout_price_200 = 2131363306;
  public static final int layout_price_2000 = 2131363307;
  public static final int layout_price_50 = 2131363308;
  public static final int layout_price_500 = 2131363309;
  public static final int layout_price_5000 = 2131363310;
  public static final int layout_price_fill = 2131363311;
  public static final int layout_profile_dec = 2131363312;
  public static final int layout_redeem = 2131363313;
  public static final int layout_root = 2131363314;
  public static final int layout_rotate_wheel = 2131363315;
  public static final int layout_scale_wheel = 2131363316;
  public static final int layout_send_gift = 2131363317;
  public static final int layout_show_code = 2131363318;
  public static final int layout_skill = 2131363319;
  public static final int layout_top = 2131363320;
  public static final int layout_top_buttons = 2131363321;
  public static final int layout_topic = 2131363322;
  public static final int layout_username = 2131363323;
  public static final int layout_video = 2131363324;
  public static final int layout_voice = 2131363325;
  public static final int layout_volume = 2131363326;
  /**
   * lcoal_video_view_container follows layout_volume because c (99) is above a (97). It precedes
   * leader_board because c is below e.
   */
  public static final int lcoal_video_view_container = 2131363327;
  public static final int leader_board = 2131363328;
  public static final int left = 2131363329;
  /**
   * Uppercase T (84) is below the underscore, so leftToRight (2131363330) comes right after left
   * and before left_avatar and the other left_ names.
   */
  public static final int leftToRight = 2131363330;
  public static final int left_avatar = 2131363331;
  public static final int left_avatar_img = 2131363332;
  public static final int left_container = 2131363333;
  public static final int left_cp = 2131363334;
  public static final int left_down = 2131363335;
  public static final int left_icon = 2131363336;
  public static final int left_icon1 = 2131363337;
  public static final int left_img = 2131363338;
  public static final int left_lay = 2131363339;
  public static final int left_lay_jackpot = 2131363340;
  public static final int left_line = 2131363341;
  public static final int left_pillar = 2131363342;
  public static final int left_right = 2131363343;
  /**
   * The last constant, 529 steps above img_1. A further entry continuing the pattern would be
   * 2131363345. Integer.MAX_VALUE is 2147483647, leaving 16120303 of positive headroom, so every
   * value here is positive and no value is zero.
   */
  public static final int left_up = 2131363344;
}
