/*
 * Holds one product listing with its owner, pricing, schedule, media, status, live-room fields and
 * comments. Several string fields start as "" rather than null. A subset of fields has getters and
 * setters that read or assign the public field directly, with no checks or conversion.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class ProductItemEntity implements Serializable {
    public String p_id;

    public String user_id;

    /**
     * tags, ranks, specialties, roles and short_desc start as "". Their values stay "" unless the
     * field is overwritten, including with null through a setter.
     */
    public String tags = "";

    public String audience_count;

    public String service_week;

    public String ranks = "";

    public String specialties = "";

    public String roles = "";

    public String price;
    public String play_time;

    public String unit;

    public String title;

    public String p_desc;

    public String p_title;

    public int p_status;

    public List<String> s_figure;
    public LabelEntity lable;

    public String applause_rate;

    public String service_time;

    public String channel_id;

    public String count_comment;

    public UserInfoEntity user_info;

    public String cover_image;

    public String audio_url;

    public String dan;

    public String p_status_label;

    public List<String> p_image;

    public int duration;

    public int password;

    public long online_time;

    public int served;

    public int live_type;

    /**
     * Starts false and has no getter or setter, so it is read and written directly.
     */
    public boolean isPlaying = false;

    public List<UserSimpleEntity> onmic_user;

    public String short_desc = "";
    public List<OrderCommentEntity> comments;

    /**
     * Getters return the field exactly as stored, so dan and the other fields without an initial
     * value read as null until assigned.
     */
    public String getDan() {
        return dan;
    }

    public String getP_desc() {
        return p_desc;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getPrice() {
        return price;
    }

    public String getRanks() {
        return ranks;
    }

    public String getRoles() {
        return roles;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also change this
     * entity.
     */
    public List<String> getS_figure() {
        return s_figure;
    }

    public String getService_time() {
        return service_time;
    }

    public String getService_week() {
        return service_week;
    }

    public String getSpecialties() {
        return specialties;
    }

    public String getTags() {
        return tags;
    }

    public String getUnit() {
        return unit;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * Stores the given list reference without copying, so the caller's later changes show up here.
     */
    public void setS_figure(List<String> s_figure) {
        this.s_figure = s_figure;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setService_week(String service_week) {
        this.service_week = service_week;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }
}
