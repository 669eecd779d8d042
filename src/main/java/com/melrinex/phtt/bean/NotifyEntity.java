/*
 * Holds ids, text, image and url fields plus a nested UserInfoBean. Building one through the only
 * constructor sets just type and title and leaves everything else null or false.
 */
package com.melrinex.phtt.bean;

/**
 * @ClassName NotifyEntity
 */
public class NotifyEntity {
    public UserInfoBean user_info;
    public String id;
    public String msg_id;
    public long create;
    public String type;
    public boolean read;
    public String title;
    public String message;
    public String image;
    public String url;

    public NotifyEntity(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Declared static, so it can be created without an outer NotifyEntity instance.
     */
    public static class UserInfoBean {
        public String guid;
        public String avatar_small;
        public String avatar;
        public String username;
        public int gender;
        public int relation_status;
    }
}
