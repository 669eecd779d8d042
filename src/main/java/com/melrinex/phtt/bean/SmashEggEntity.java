/*
 * Serializable type that nests itself through list, win_log and prize, so one class serves as both
 * container and row; u_coin and num are strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SmashEggEntity implements Serializable {

    public String img;
    public String title;
    public String id;
    public String type;
    public String username;
    public String u_coin;
    public String num;
    public List<SmashEggEntity> list;
    public List<SmashEggEntity> win_log;
    public String avatar;
    public List<SmashEggEntity> prize;
    public String group_once;
    public int times;
}
