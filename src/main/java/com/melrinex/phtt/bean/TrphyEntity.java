/*
 * Serializable trophy record that nests itself twice, as the list rows and as a single room, so
 * one class covers container, rows and room, with int level and trophy counters.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class TrphyEntity implements Serializable {

    public int type;
    public String title;
    public String cover_image;
    public String channel_id;
    public int live_type;
    public String golds;
    public String up_time;
    public List<TrphyEntity> list;
    public int rank_num;
    public String rank_type;
    public TrphyEntity room;


    public int room_level;
    public int trophy_now;
    public int trophy_next;
    public int level_now;
    public int level_next;

}
