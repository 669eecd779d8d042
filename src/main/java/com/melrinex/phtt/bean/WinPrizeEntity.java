/*
 * One prize win record, with every field a string, including created_at and ptype.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class WinPrizeEntity implements Serializable {

    public String title;
    public String img;
    public String username;
    public String user_id;
    public String created_at;
    public String ptype;
    public String prize_skin;
    public String prize_skin_hero;
    public String avatar_small;
}
