/*
 * Serializable record in which age is a string while level, gender and online are ints and
 * online_time is a long. feed_img lists strings, and living nests a LivingEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName MatchLivesEntity
 */
public class MatchLivesEntity implements Serializable {
    public int type;
    public String guid;
    public String avatar;
    public String avatar_small;
    public String username;
    public int gender;
    public int level;
    public String age;
    public String intro;
    public int online;
    public long online_time;
    public List<String> feed_img;
    public LivingEntity living;
}
