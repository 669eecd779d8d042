package com.melbetra.phtt.entry;

/**
 * A user row in contact or like lists; isSelectInvite holds selection state on the client side.
 */
public class ContactUserEntity {

    public String guid;
    public String nickname;
    public String avatar;
    public String avatar_small;
    public int relation_status;
    public String username;
    public String master_switch;
    public String created_at;
    public UserInfoEntity user_info;
    public int gender;
    public String frame_img;
    public boolean isSelectInvite;
    public String feed_id;
    public String like_id;
}
