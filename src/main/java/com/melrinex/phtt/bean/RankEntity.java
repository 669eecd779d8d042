/*
 * Holds one ranking row: rank number, user and channel identity, gender, level and a float golds
 * value. userinfo nests another RankEntity, so a row can carry a second entry of the same shape.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class RankEntity implements Serializable {

    public int rank_num;
    public String avatar;
    public String avatar_small;
    public String guid;
    public String username;
    public String cover_image;
    public String user_id;

    public String title;
    public String channel_id;

    public int gender;

    public float golds;

    public String rank_type;
    public int total;
    public int level;
    public int type;
    public RankEntity userinfo;
    public int live_type;
}
