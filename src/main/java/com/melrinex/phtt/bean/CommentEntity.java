/*
 * Serializable holder of one comment. child_list holds CommentChildEntity replies, image_url holds
 * ImageEntity items, and mentions is a plain string array. like_count is a string, not a number.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    public UserInfoEntity user_info;
    public String comment_id;
    public String content;
    public List<ImageEntity> image_url;
    public long created_at;
    public long time;
    public String like_count;
    public boolean is_like;
    public boolean is_dislike;
    public List<CommentChildEntity> child_list;
    public String tag_users;
    public String[] mentions;
}
