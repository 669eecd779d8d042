/*
 * Full user profile holding counters, notification settings, account tokens, balances and nested
 * objects for couple, family, guild and wedding data. All fields are public and mutable, and no
 * logic runs on them. Most fields start at Java defaults (null, 0 or false), while the last few
 * carry explicit starting values.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable {


    public int timeline_number;
    public String user_follow_notification;
    public String timeline_feed_notification;
    public String timeline_like_notification;
    public String timeline_comment_notification;
    public int online;
    public boolean is_mute;
    public String audio_url;
    public int duration;
    /**
     * is_favorite is a long, unlike the int counters around it.
     */
    public long is_favorite;
    public String emoji;
    public String register_msg;
    public boolean family_owner_prompt;
    public boolean can_create;
    public String master_switch;
    public String start_title;
    public String share_user;
    public String share_welcome;
    public boolean isFacebook;
    public boolean isGoogle;
    public String constellation;
    public String name;
    public String location;
    public int follower_number;
    /**
     * date_of_birth is a long number, while age is kept separately as a String.
     */
    public long date_of_birth;
    public int day;

    public int achievement_count;
    public String age;
    public String avatar;
    public String avatar_small;
    public String badge_list;
    public String bg_image;
    public String cellphone;
    public String channel_id;
    public String code;
    public String company;
    public String country_code;
    /**
     * The nested objects couple, couple_apply, current_apply, guild and wedding_apply stay null
     * until assigned, so check them before reading their fields.
     */
    public ProflieInfoEntity couple;
    public UserSimpleEntity couple_apply;
    public FamilyRelationEntity current_apply;
    public String domain;
    public String email;
    public boolean email_status;
    public String enter_img;
    public int following_number;
    public int gender;
    public int get_instant_msg;
    public int gift_version;
    public String guid;
    public UnionInfoEntity guild;
    public String hierarchy_type;
    public int id;
    public String id_bg;
    public String intro;
    public int is_guest;
    public int is_lurk;
    public boolean is_reseller;
    public String job;
    public int live_type;
    public int login_count;
    public long max_size;
    public String nickname;
    public String onesignal_id;
    public String open_channel;
    public int pass_count;
    public int paymongo_switch;
    public int relation_status;
    public String rongyun_token;
    public String room_title;
    public String rtm_token;
    public String school;
    public String sexual;
    public int show_skin_raffle;
    /**
     * skills is null, not an empty list, until it is assigned.
     */
    public List<ProductItemEntity> skills;
    public int snake_enable;
    public int superadmin;
    public int switch_hide_vip;
    public String tags;
    public String tickets;
    public String title;
    public String token;
    public int type;
    /**
     * u_cost_diamond, u_diamond and u_gold are Strings, so they must be parsed before any
     * arithmetic or comparison.
     */
    public String u_cost_diamond;
    public String u_diamond;
    public String u_gold;
    public String username;
    public int vip_show_level;
    public int visitor_number;
    public String website;
    public MarriageEntity wedding_apply;
    public int wheel_layer;
    /**
     * From here on, fields have explicit defaults, so a fresh instance reports level 1 and empty
     * strings instead of null.
     */
    public String is_idol = "";
    public int level = 1;
    public String frame_img = "";
    public String left_badge = "";
    /**
     * leaderboard_anonymous and anti_follow both default to 2 rather than 0.
     */
    public int leaderboard_anonymous = 2;
    public int anti_follow = 2;
    /**
     * username_color defaults to the text "0", not to a number.
     */
    public String username_color = "0";


}
