/*
 * Serializable holder of five string fields, with no methods.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ColorGameRankTodayEntity implements Serializable{

    public String rank;
    public String avatar;
    public String user_id;
    public String bonus;
    public String name;
}
