/*
 * Holds profile decoration data, level and experience values, wedding level and partner details,
 * badges, a gift wall and family cards. It refers to its own type through badge and couple, so one
 * instance can nest others. Serializing it also serializes those nested objects and every listed
 * element, whose types must then be serializable.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ProflieInfoEntity implements Serializable{

    public int id;
    public String frame;
    public String entrance;
    public List<ProflieInfoEntity> badge;
    public List<GiftWallChildEntity> gift_wall;
    public String bg;
    public String bg1;
    public List<FamilyRelationEntity> family_card;
    public String level;
    public String exp;
    public String nextExp;
    public String nextLevel;
    public String img_url;

    public String day;
    public String title;

    public String wedding_frame_left;
    public String wedding_frame_right;
    public int wedding_level;
    public int wedding_exp;
    public int nextWeddingExp;
    public int nextWeddingLevel;
    public int wedding_day;

    public int is_wedding;
    public UserSimpleEntity left_user;
    public UserSimpleEntity right_user;

    public ProflieInfoEntity couple;
    public  int is_certificate;

    public List<UserSimpleEntity> top_supporters;

    public  int apply_count;
}
