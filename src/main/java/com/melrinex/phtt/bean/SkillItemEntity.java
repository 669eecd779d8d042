/*
 * Serializable holder for one skill listing: public fields plus getter and setter pairs that read
 * and write those same fields, so direct access and accessors are interchangeable. Accessors cover
 * only part of the fields; name, avatar, card_id, the card image and voice fields, game_img_path
 * and durtion are reachable only directly.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SkillItemEntity implements Serializable {
    public String user_id;
    public String p_id;
    public String dan;
    public String tags;
    public String ranks;
    public String roles;
    /**
     * price is a String, so any arithmetic on it needs parsing first.
     */
    public String price;

    public String p_desc;
    /**
     * s_figure and p_image are string lists; their setters store the caller's list reference, so
     * later changes to that list show up here.
     */
    public List<String> s_figure;
    public String service_week;
    public String service_time;
    public String play_time;
    public String unit;

    public String name;
    public String avatar;
    public String p_title;
    /**
     * The accessor pair follows this spelling as getLable and setLable.
     */
    public LabelEntity lable;
    public int card_id;
    public String card_img;
    public String card_img_path;
    public String card_voice;
    public String card_voice_path;
    public String game_img_path;
    /**
     * p_status is 0 until something assigns it.
     */
    public int p_status;

    public List<String> p_image;

    /**
     * durtion starts at 0 explicitly, the same as the int default, and has no accessor.
     */
    public int durtion = 0;

    public String specialties;

    /**
     * Each getter returns the field as stored, so a string or list that was never assigned comes
     * back null.
     */
    public String getDan() {
        return dan;
    }

    public LabelEntity getLable() {
        return lable;
    }

    public String getP_desc() {
        return p_desc;
    }

    public String getP_id() {
        return p_id;
    }

    public List<String> getP_image() {
        return p_image;
    }

    public int getP_status() {
        return p_status;
    }

    public String getP_title() {
        return p_title;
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

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each setter assigns without checks; null and empty values are kept as given.
     */
    public void setDan(String dan) {
        this.dan = dan;
    }

    public void setLable(LabelEntity lable) {
        this.lable = lable;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    /**
     * Stores the list reference, not a copy.
     */
    public void setP_image(List<String> p_image) {
        this.p_image = p_image;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
