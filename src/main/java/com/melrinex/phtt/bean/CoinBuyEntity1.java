/*
 * Serializable holder of four strings with the same names as the first four fields of
 * CoinBuyEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class CoinBuyEntity1 implements Serializable {
    public String price;
    public String title;
    public String product_id;
    public String y_price;
}
