/*
 * Serializable profile for a match list: identity, age as a string, avatars, gender, type, current
 * live session, online flag and time, intro, feed images and level.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class MatchLivesEntity implements Serializable {

    public String age;
    public String avatar;
    public String guid;
    public int gender;
    public int type;
    public String username;
    public String avatar_small;
    public LivingEntity living;
    public int online;
    public long online_time;
    public String intro;
    public List<String> feed_img;
    public int level;

}
