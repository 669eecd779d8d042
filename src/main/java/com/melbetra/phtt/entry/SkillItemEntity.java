/*
 * Serializable holder of a skill listing with twenty-seven public fields, mostly strings, plus two
 * string lists and a nested LabelEntity. Getters and setters cover eighteen of the fields and read
 * or write them directly, with no checks or copying. Nine fields, including avatar, name, durtion
 * and the card fields, have no accessors and must be used as plain fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SkillItemEntity implements Serializable{

    public String avatar;
    public String p_id;
    public String play_time;
    public int p_status;
    public String p_desc;
    public String name;
    public String roles;
    public String specialties;
    public String service_week;
    public String user_id;
    public String price;
    public String p_title;
    public String ranks;
    public String tags;
    public String service_time;
    public String unit;
    /**
     * The explicit 0 equals the int default, so an instance built any way starts at 0 here.
     */
    public int durtion=0;
    /**
     * If lable holds an object whose class is not Serializable, Java serialization of this
     * instance throws NotSerializableException.
     */
    public LabelEntity lable;
    public String dan;//段位
    /**
     * Both lists are held by reference. A null list stays null, and the getters and setters below
     * neither copy nor replace it.
     */
    public List<String> s_figure;
    public List<String> p_image;
    /**
     * The card fields and game_img_path have no getters or setters, so code that uses accessors
     * alone never sees them.
     */
    public String card_img;
    public String card_voice;
    public int card_id;
    public String card_img_path;
    public String card_voice_path;
    public String game_img_path;//游戏icon

    /**
     * Each accessor below is a direct field read or write. No null check, trimming or parsing
     * happens, so a String price stays text.
     */
    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public String getP_desc() {
        return p_desc;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }
    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getSpecialties() {
        return specialties;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public String getService_week() {
        return service_week;
    }

    public void setService_week(String service_week) {
        this.service_week = service_week;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this entity's s_figure
     * too.
     */
    public List<String> getS_figure() {
        return s_figure;
    }

    public void setS_figure(List<String> s_figure) {
        this.s_figure = s_figure;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public List<String> getP_image() {
        return p_image;
    }

    public void setP_image(List<String> p_image) {
        this.p_image = p_image;
    }

    public String getRanks() {
        return ranks;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public LabelEntity getLable() {
        return lable;
    }

    public void setLable(LabelEntity lable) {
        this.lable = lable;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

}
