/*
 * Slot list plus version, sign, game_id and a long game_start_time.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class SlotsDetailEntity {

    public List<SlotEntity> slots;
    public int version;
    public String sign;

    public String game_id;
    public long game_start_time;
}
