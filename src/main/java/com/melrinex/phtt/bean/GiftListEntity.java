/*
 * Serializable holder pairing a gift version with gift details.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GiftListEntity implements Serializable {
    public int gift_version;
    public List<GiftDetailEntity> data;
}
