/*
 * Holds one listed item: course, channel and speaker data, images, pricing, tags, service times
 * and an embedded user_info. The getters and setters cover only some fields, and they act on the
 * same public fields, so a value set either way is read back either way. Several string fields
 * start as empty strings; the rest start as null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ProductItemEntity implements Serializable {

    public String p_id;

    // * 课程title
    public String p_title;

    // * 直播间ID
    public String channel_id;
    // 直播间标题
    public String title;
    // * 直播间封面
    public String cover_image;

    public String user_id;
    public List<String> speakers;
    public List<UserSimpleEntity> onmic_user;

    public int p_status;
    public int live_type;

    public List<String> p_image;
    public String p_desc;
    public String price;
    public String unit;
    public String dan;
    // * 是否是正在直播的课程
    public boolean isPlaying = false;

    // * 瞬间评论数
    public String count_comment;
    public int duration;

    public List<String> s_figure;

    /**
     * short_desc, new_tags and bg_img start as empty strings, so reading them before assignment
     * gives "" rather than null. Assigning null still replaces that default.
     */
    public String short_desc = "";
    public String new_tags = "";
    public String bg_img = "";

    public int served;

    public String audio_url;
    /**
     * tags starts empty, as do ranks, specialties, room_mode and roles below, so getTags returns
     * "" rather than null when nothing has set it.
     */
    public String tags = "";

    public String ranks = "";

    public String specialties = "";

    public String room_mode = "";
    public String roles = "";
    public String play_time;

    public String service_time;
    public String service_week;
    public String audience_count;

    public UserInfoEntity user_info;

    public long online_time;
    public String applause_rate;


    public String p_status_label;
    public int password;
    public String game_name;
    public LabelEntity lable;
    /**
     * Serializing this object also serializes comments, lable and user_info, so
     * OrderCommentEntity, LabelEntity and UserInfoEntity must be serializable at that point.
     */
    public List<OrderCommentEntity> comments;

    /**
     * play_time has no default, so this returns null until something sets it, unlike the
     * empty-string fields.
     */
    public String getPlay_time() {
        return play_time;
    }


    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public List<String> getS_figure() {
        return s_figure;
    }


    public String getTags() {
        return tags;
    }

    public String getRanks() {
        return ranks;
    }

    public String getDan() {
        return dan;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoles() {
        return roles;
    }

    public String getPrice() {
        return price;
    }

    public String getService_time() {
        return service_time;
    }

    public String getService_week() {
        return service_week;
    }


    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public String getSpecialties() {
        return specialties;
    }

    public String getP_desc() {
        return p_desc;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public void setService_week(String service_week) {
        this.service_week = service_week;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setS_figure(List<String> s_figure) {
        this.s_figure = s_figure;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

}
