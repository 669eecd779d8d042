package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * exp values are long; rank is an int.
 */
public class ExpLevelEntity implements Serializable{

    public long exp;
    public String img;
    public String level;
    public long max_level;
    public long next_level_exp;
    public long to_next_exp;
    public int rank;
    public String title;
    /** The text telling how many users the level is above (LevelMainActivity shows it). */
    public String higher_than;

}
