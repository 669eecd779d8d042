/*
 * Groups a version and channel id with gift list info and statistics.
 */
package com.melrinex.phtt.bean;

public class GiftEntity {

    public int version;
    public String channel_id;
    public GiftListInfoEntity list;
    public TotalGiftEntity statistics;


}
