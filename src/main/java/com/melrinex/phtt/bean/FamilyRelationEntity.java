/*
 * Serializable record of a user with level and experience numbers, tags, and a nested list of the
 * same type, so one object can hold others.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyRelationEntity implements Serializable {
    //用户
    public String user_id;
    public String username;
    public String avatar;
    public String id;
    public int card_type;


    public int level;
    public int exp;
    public int count;

    public int next_exp;
    public int next_level;
    public String since_id;
    public String title;
    public List<String> tags;
    public List<FamilyRelationEntity> list;

}
