/*
 * Serializable holder with the same fields as LivePicEntry, except that image_url is a single
 * string rather than a list of ImageEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class LiveWidgetEntry implements Serializable {
    public UserInfoEntity user_info;
    public String username;
    public String guild_guid;
    public String user_id;
    public String id;
    public String image_url;
    public int created_at;
    public int like_count;
    public int share_count;
    public int is_like;
}
