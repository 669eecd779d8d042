/*
 * Pairs a list of gift details with the gift version number that comes with it.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class GiftListEntity implements Serializable{
    public int gift_version;
    public List<GiftDetailEntity> data;
}
