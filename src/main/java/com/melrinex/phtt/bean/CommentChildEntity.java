/*
 * Serializable element type of CommentEntity.child_list. It carries its own images as ImageEntity
 * items, and author details both as flat strings and as a UserInfoEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class CommentChildEntity implements Serializable {
    public String avatar;
    public String username;
    public String content;
    public List<ImageEntity> image_url;
    public String feed_id;
    public String comment_id;
    public String nickname;
    public long time;
    public UserInfoEntity user_info;
}
