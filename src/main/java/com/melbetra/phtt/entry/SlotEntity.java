/*
 * Serializable slot holder nesting a SlotUserEntity; its two boolean states start false.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SlotEntity implements Serializable{

    public String slot_number;
    public SlotUserEntity user;
    public int locked;//0是开启  1是关闭
    public long time;
    public boolean isSpeak = false;//是否在说话
    public boolean isMuted = false;//静音
}
