/*
 * An int op_id paired with a user_id string, with no logic.
 */
package com.melrinex.phtt.bean;

public class ModeratorEntry {
    public int op_id;
    public String user_id;
}
