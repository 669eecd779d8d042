/*
 * Pairs an integer operation id with a user id string.
 */
package com.melbetra.phtt.entry;

public class ModeratorEntry {
    public int op_id;

    public String user_id;
}
