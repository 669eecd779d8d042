/*
 * Holds one notification with its sender, image, time, content, mentions and feed id.
 */
package com.melbetra.phtt.entry;

public class NotificationEntity {
    public String avatar;

    public String guid;

    public String id;

    public String img;

    public long time;

    public String content;

    public String username;

    public String nickname;

    public String[] mentions;

    public String tag_users;

    public int type;

    public String feedId;
}
