/*
 * A plain holder of five public fields, with no behavior of its own.
 */
package com.melrinex.phtt.bean;

public class LiveOrderEntry {
    public int gender;
    public String guid;
    public int num;
    public String avatar_small;
    public String username;
}
