/*
 * Holds room level data: rule text, image, level and title, experience and coin counters, and a
 * task list that nests further RoomLevelEntity objects of the same shape.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RoomLevelEntity implements Serializable{


    public String rule_info;
    public List<RoomLevelEntity> task;
    public String img;
    public int level;
    public String title;
    public String channel_id;
    public int current_level;
    public int next_exp;
    public int current_coin_exp;
    public int current;
    public int after;

}
