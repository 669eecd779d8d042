/*
 * Serializable holder of five public fields with no methods, so it can be stored as a Serializable
 * extra.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class CloseLiveEntity implements Serializable {
    public String channel_id;
    public String content;
    public boolean need_msg;
    public int type;// 1 显示 left_msg ，0 直接关闭直播；2：显示分享和排行
    public int slot_number;
}
