/*
 * Final, serializable holder of one event's data, read and written through accessor pairs over
 * private fields declared at the bottom. Each getter returns its field as stored, and each setter
 * overwrites it; nothing is checked or derived. The is_following int has two setters and a getter
 * named like the field.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public final class FamilyEventEntity implements Serializable {
    public final String getBanner() {
        return this.banner;
    }

    public final String getChannel_id() {
        return this.channel_id;
    }

    public final int getFollowing_count() {
        return this.following_count;
    }

    public final String getGuid() {
        return this.guid;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Returns the stored list reference, so edits made through it change this object's list.
     */
    public final List<String> getList() {
        return this.list;
    }

    public final int getLive_type() {
        return this.live_type;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final long getStart_time() {
        return this.start_time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    /**
     * Named after the field instead of with a get prefix. It reads the value written by either
     * setISFollowing or set_following.
     */
    public final int is_following() {
        return this.is_following;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public final void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Writes the same field as set_following, so whichever of the two runs last decides the value.
     */
    public final void setISFollowing(int is_following) {
        this.is_following = is_following;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the given reference as is; a null list stays null.
     */
    public final void setList(List<String> list) {
        this.list = list;
    }

    public final void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public final void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public final void set_following(int is_following) {
        this.is_following = is_following;
    }

    private String channel_id;
    private String title;
    /**
     * Held as a long, with no unit fixed by this class.
     */
    private long start_time;
    private String type;
    private int is_following;
    private List<String> list;
    private String guid;
    private String remarks;
    private String key;
    private int live_type;
    private String banner;
    private int following_count;  //预约人数量
    private String user_id;
    private String user_name;
}
