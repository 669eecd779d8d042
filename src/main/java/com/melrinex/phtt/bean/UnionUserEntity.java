/*
 * Member entry with role, avatar and int salary flags; data nests a list of the same type, so one
 * instance can carry many members.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UnionUserEntity implements Serializable {
    /**
     * level : 1
     * role : Leader
     */

    public int level;
    public String role;
    public String date;
    public String avatar;
    public String avatar_small;
    public String username;
    public int in_salary;
    public int in_next_salary;
    public String guid;
    public int widget_select;
    public int select_all;
    /**
     * A long, so contribution totals beyond int range still fit.
     */
    public long contribution;
    public List<UnionUserEntity> data;

}
