/*
 * Holds room profile settings such as tags, country, level, language and join money. It also has a
 * boolean is_max_members and an int is_in_family flag.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class RoomProfileEntity implements Serializable {

    public String tags;
    public String country;
    public String level;
    public String language;
    public String join_money;
    public String moments;
    public boolean is_max_members;
    public int is_in_family;
}
