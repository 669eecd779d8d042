package com.melbetra.phtt.entry;

/**
 * One purchasable coin package; amounts and price are kept as strings, as the server sends them.
 */
public class CoinBuyEntity {

    /**
     * product_id : ZHYZFGM
     * price : 0.01
     * p_label : 6,50
     * gold : 100
     * diamond : 50
     * coin : 100
     * extra : <1
     * diamond_to_gold : true
     * is_best : true
     */

    public String product_id;
    public String price;
    public String image;
    public String p_label;
    public String title;
    public String gold;
    public String diamond;
    public String coin;
    public String extra;
    /**
     * Defaults to true when the field is absent.
     */
    public boolean diamond_to_gold = true;
    public boolean is_best;
    public int free_give_gold;
}
