/*
 * A page of coin ledger entries, with since_id as the paging position.
 */
package com.melrinex.phtt.bean;

import java.util.ArrayList;

public class WalletListEntity {
    /**
     * since_id :
     * list : [{"action_note":"","create":"1557824034","get_coin":"0.0002","guid":null},{"action_note":"","create":"1557824009","get_coin":"-0.0002","guid":null},{"action_note":"","create":"1557823747","get_coin":"0.0002","guid":null}]
     */

    public String since_id;
    /**
     * list is declared as ArrayList rather than List, and stays null until assigned.
     */
    public ArrayList<WalletCoinEntity> list;

}
