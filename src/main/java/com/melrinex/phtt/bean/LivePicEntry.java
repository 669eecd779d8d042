/*
 * Serializable holder with an ImageEntity list, like and share counters, an is_like flag kept as
 * an int, and a nested UserInfoEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LivePicEntry implements Serializable {
    public int created_at;
    public String guild_guid;
    public String id;
    public List<ImageEntity> image_url;
    public int is_like;
    public int like_count;
    public int share_count;
    public String user_id;
    public UserInfoEntity user_info;
    public String username;
}
