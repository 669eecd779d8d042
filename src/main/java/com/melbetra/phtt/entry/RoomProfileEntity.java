/*
 * Serializable profile holder of mostly strings; level and join_money are strings too, with one
 * int and one boolean.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class RoomProfileEntity implements Serializable {
    public String moments;
    public String tags;
    public String language;
    public String country;
    public String join_money;
    public String level;
    public int is_in_family;
    public boolean is_max_members;
}
