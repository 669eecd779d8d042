/*
 * Serializable comment with like counters and flags, a mentions array, a tag_users string and a
 * nested child_list. Java serialization of it succeeds only if UserInfoEntity and ImageEntity are
 * Serializable as well.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {

    public String comment_id;
    public UserInfoEntity user_info;
    public List<ImageEntity> image_url;
    public String content;
    public long time;
    public long created_at;
    public String like_count;
    public boolean is_like;
    public boolean is_dislike;
    public String[] mentions;
    public List<CommentChildEntity> child_list;
    public String tag_users;//@的用户的moment_user_id
}
