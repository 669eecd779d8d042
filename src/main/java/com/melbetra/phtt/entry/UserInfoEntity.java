/*
 * Large serializable profile record that holds identity, contact details, social counts, balances,
 * notification settings and feature switches as public fields. It has no methods, so each value is
 * whatever the creating code assigns. Only frame_img and left_badge start as empty strings; every
 * other reference field starts null, numbers start at zero and booleans start false.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable {
    public long date_of_birth;
    public String guid;
    public int day;
    public String age;
    public String token;
    public String tags;
    public int id;
    public String name;
    public String username;
    public int gender;
    public int type;
    public String intro;
    public String nickname;
    public String title;
    public String sexual;
    public String country_code;

    public String avatar;
    public String avatar_small;
    /**
     * Defaults to an empty string rather than null, so a record that never sets it still yields a
     * non-null value.
     */
    public String frame_img="";
    public int is_guest;
    public String left_badge="";
    public String cellphone;
    public String email;
    public boolean is_mute;
    public String channel_id;
    public long max_size;
    public int login_count;
    public String location;
    public String company;
    public String job;
    public String school;
    public String website;
    public String domain;
    public String open_channel;
    public String is_idol;
    public int live_type;
    public String room_title;
    public int visitor_number;
    public int duration;
    public int timeline_number;
    public String rongyun_token;
    public String rtm_token;
    public int level;
    public int relation_status;
    public String tickets;
    /**
     * Balances such as tickets, u_diamond and u_gold are held as strings, so callers must parse
     * them before doing arithmetic.
     */
    public String u_diamond;
    public String u_gold;
    public String u_cost_diamond;
    public int following_number;
    public int follower_number;
    public String timeline_comment_notification;
    public String timeline_feed_notification;
    public String timeline_like_notification;
    public String user_follow_notification;
    public int get_instant_msg;
    public String onesignal_id;
    public int wheel_layer;
    public String audio_url;
    public int online;
    /**
     * These two flags are booleans, while similar flags such as is_guest and online are ints.
     */
    public boolean isGoogle;
    public boolean isFacebook;
    public String enter_img;
    public String master_switch;
    public String share_welcome;
    public String start_title;
    /**
     * is_favorite is a long, not a boolean, so callers must compare it numerically.
     */
    public long is_favorite;
    public boolean email_status;
    /**
     * Skills reuse ProductItemEntity items; the list is null until assigned.
     */
    public List<ProductItemEntity> skills;
    public int gift_version;
    public int paymongo_switch;
    public String bg_image;
}
