/*
 * Serializable slot occupant with three audio mute ints (host, manager, self) and two video mute
 * ints. Fields from mute_status down start with explicit values (false, empty strings, 0), so
 * those strings are non-null on a new instance.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SlotUserEntity implements Serializable {
    public String avatar;
    public int gender;
    public String username;
    public int diamond;
    public int uid;
    public String avatar_small;
    public int my_role;
    public String guid;
    public String intro;
    public String gift_id;
    public int mute_by_host;
    public int mute_by_manager;
    public int mute_by_self;
    public int video_mute_by_host;
    public int video_mute_by_self;
    public int file_type;
    public String file_type_md5;
    public String json_url;
    /**
     * isPlayingGame, isCaptain, readyStatus and peerOnlineState rely on Java defaults, false and
     * 0.
     */
    public boolean isPlayingGame;

    public boolean isCaptain;
    public int readyStatus;
    public int peerOnlineState;
    public String pk_score;

    public boolean mute_status=false;
    public boolean isCheck=false;
    public String value="";
    public String emjioId="";
    public String frame_img="";
    public String cp_img="";
    public String badge="";
    public String inter_anim="";
    public int interactive_type=0;


}
