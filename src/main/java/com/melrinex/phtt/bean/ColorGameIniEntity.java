/*
 * Groups a ColorGameEntity with two string price lists and the u_coin and u_diamond strings; it
 * has no behaviour.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ColorGameIniEntity implements Serializable{
    public ColorGameEntity round_info;
    public List<String> price;
    public List<String> gem_price;
    public String u_coin;
    public String u_diamond;
}
