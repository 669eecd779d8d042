/*
 * Serializable slot holding a SlotUserEntity; isSpeak and isMuted start false, and fires starts as
 * an empty, non-null string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SlotEntity implements Serializable {
    public long time;
    public String slot_number;
    public int locked;
    public SlotUserEntity user;
    public boolean is_show_fire;

    public boolean isSpeak=false;
    public boolean isMuted=false;
    public String fires="";
}
