/*
 * Holds a room game's current price, a pool value string, an int is_buy flag, the list of price
 * options and a seat index.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RoomGameEntity implements Serializable {

    public int current_price;
    public String sud_pool_coin;
    public int is_buy;
    public List<Integer> price_list;
    public int seat_index;
}
