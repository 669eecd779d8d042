/*
 * Serializable reply record: feed and comment ids, text, time, image list, a nested
 * UserInfoEntity, and flat nickname, username and avatar strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class CommentChildEntity implements Serializable {

    public UserInfoEntity user_info;
    public String feed_id;
    public String comment_id;
    public String content;
    public long time;
    public List<ImageEntity> image_url;
    public String nickname;
    public String username;
    public String avatar;
}
