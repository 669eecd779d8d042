/*
 * Recursive holder: user and another each nest a further MarriageEntity, so one object can carry
 * two nested records besides its own fields. frame starts as an empty string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class MarriageEntity implements Serializable {
    public String user_id;
    public String username;
    public String avatar;
    public String avatar_small;
    public String frame = "";
    public String apply_user;
    public int wedding_level;
    public MarriageEntity user;
    public MarriageEntity another;
    public String msg;
}
