/*
 * One coin record with an action note, a create string, a coin amount held as a string, and a
 * guid.
 */
package com.melbetra.phtt.entry;

public class WalletCoinEntity{

    public String action_note;
    public String create;
    public String get_coin;
    public String guid;
}
