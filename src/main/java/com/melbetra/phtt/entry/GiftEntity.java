/*
 * Groups a version number, one gift list info record and the gift statistics.
 */
package com.melbetra.phtt.entry;

public class GiftEntity {
    public int version;
    public GiftListInfoEntity list;
    public TotalGiftEntity statistics;
}
