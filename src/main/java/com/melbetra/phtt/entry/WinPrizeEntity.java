/*
 * Serializable record of one prize win; every value, including created_at and user_id, is a
 * string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class WinPrizeEntity implements Serializable {

    public String created_at;
    public String ptype;
    public String user_id;
    public String username;
    public String avatar_small;
    public String img;
    public String title;
    public String prize_skin;
    public String prize_skin_hero;
}
