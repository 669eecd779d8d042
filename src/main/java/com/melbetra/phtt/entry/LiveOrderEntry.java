/*
 * One user row with id, small avatar, gender, name and a num count.
 */
package com.melbetra.phtt.entry;

public class LiveOrderEntry {

    public String guid;
    public String avatar_small;
    public int gender;
    public String username;
    public int num;
}
