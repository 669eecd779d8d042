/*
 * Serializable profile of one room audience member. isHost and select are local boolean flags that
 * start false.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class AudienceEntity implements Serializable {

    public String avatar;
    public String avatar_small;
    public String guid;
    public String username;
    public String nickname;
    public int id;
    public String frame_img;

    public boolean isHost;//是否是主播
    /**
     * 是否选中
     */
    public boolean select;
    public int level;
}
