/*
 * Holds one record line; amounts are strings, while create_ts is an int.
 */
package com.melrinex.phtt.bean;

public class DiamondEntity {
    public int create_ts;
    public String guid;
    public String create;
    public String action_note;
    public String get_diamond;
    public String get_gold;
}
