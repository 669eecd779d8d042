/*
 * Serializable ranking holder whose userinfo field nests another RankEntity, so one instance can
 * carry a second full set of these fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class RankEntity implements Serializable {

    public int rank_num;
    public float golds;
    public String rank_type;
    public String guid;
    public String username;
    public String avatar;
    public String avatar_small;
    public int gender;


    public int type;
    public String channel_id;
    public int live_type;
    public String cover_image;
    public String title;
    public RankEntity userinfo;
    public int level;


}
