/*
 * Notification message with optional sender details nested in UserInfoBean.
 */
package com.melbetra.phtt.entry;

public class NotifyEntity {
    public String msg_id;
    public String title;
    public String message;
    public long create;
    public String url;
    public String image;
    public String type;
    public UserInfoBean user_info;
    public String id;
    public boolean read;

    /**
     * The only constructor sets just type and title. Every other field keeps its default until
     * assigned directly, so read starts false.
     */
    public NotifyEntity(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public static class UserInfoBean {
        public String avatar;

        public String guid;

        public String avatar_small;

        public String username;

        public int gender;

        public int relation_status;
    }
}
