/*
 * Serializable per-slot user holder where frame_img starts empty, the booleans start false and the
 * many int fields default to 0.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SlotUserEntity implements Serializable{

    public String guid;
    public String username;
    public String avatar;
    public String frame_img = "";//头框
    public int diamond;
    /**
     * This boolean sits beside three separate int mute fields. Nothing in this class keeps them
     * consistent with each other.
     */
    public boolean mute_status=false;//用户是否被禁麦,
    public int mute_by_host;
    public int mute_by_self;
    public int mute_by_manager;
    public int my_role;
    public boolean isCheck=false;
    public int peerOnlineState;//0 offline 1 online
    public String emjioId;//表情id
    public String value;//表情图片
    public int uid;
    public int video_mute_by_host;
    public int video_mute_by_self;
    public String intro;
    public int gender;
    public String avatar_small;

}
