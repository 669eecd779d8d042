/*
 * Record with both an int create_ts and a string create, a note, and gold and diamond amounts kept
 * as strings.
 */
package com.melbetra.phtt.entry;

public class DiamondEntity {

    /**
     * create : 1477044785
     * action_note : 充值
     * get_gold : 0
     * get_diamond : +240
     */

    public String guid;
    public int create_ts;
    public String create;
    public String action_note;
    public String get_gold;
    public String get_diamond;
}
