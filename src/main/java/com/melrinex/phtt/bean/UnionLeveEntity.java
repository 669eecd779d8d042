/*
 * Serializable level record that nests itself through level_info and level_list; points is a long,
 * the total exp values are strings, and admin, coowner and member are ints.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UnionLeveEntity implements Serializable {

    public int current_level;
    public long points;
    public int max_level;


    public String total_exp;
    public String total_last_exp;
    public String total_next_exp;

    public int admin;
    public int coowner;
    public int member;
    public String avatar;

    public UnionLeveEntity level_info;
    public List<UnionLeveEntity> level_list;
    public int level;
}
