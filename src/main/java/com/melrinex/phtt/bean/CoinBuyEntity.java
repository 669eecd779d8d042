/*
 * Serializable public-field holder with no methods. Most amounts, including price, diamond and
 * gold, are strings, while days and free_give_gold are ints.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class CoinBuyEntity implements Serializable {
    public String price;
    public String title;
    public String product_id;
    public String y_price;
    public boolean is_best;
    public int days;
    public String type;
    public String diamond;
    public String gold;
    public int free_give_gold;//赠送金币
    /**
     * Starts true, unlike is_best, so it stays true unless something assigns it.
     */
    public boolean diamond_to_gold = true;
    public String coin;
    public String extra;
    public String image;
    public String p_label;
}
