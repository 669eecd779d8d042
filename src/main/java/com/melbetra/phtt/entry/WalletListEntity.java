/*
 * A since_id string plus an ArrayList of WalletCoinEntity records.
 */
package com.melbetra.phtt.entry;

import java.util.ArrayList;

public class WalletListEntity{

    public String since_id;
    public ArrayList<WalletCoinEntity> list;
}
