/*
 * One coin ledger entry; create and get_coin are strings, and get_coin may be negative.
 */
package com.melrinex.phtt.bean;

public class WalletCoinEntity {
    /**
     * action_note :
     * create : 1557824034
     * get_coin : 0.0002
     * guid : null
     */

    public String action_note;
    public String create;
    public String get_coin;
    public String guid;
}
