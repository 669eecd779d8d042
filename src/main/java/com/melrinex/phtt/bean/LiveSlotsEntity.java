/*
 * Holds a FansLotteryEntity and two string-keyed maps of LiveCastHostEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.Map;

public class LiveSlotsEntity {
    public FansLotteryEntity fan_lottery;
    public Map<String,LiveCastHostEntity> slots;
    public Map<String,LiveCastHostEntity> viewers;
}
