/*
 * Serializable message body carrying a text, user and channel ids, a mute end time, a reason and a
 * timestamp.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class BodyEntity implements Serializable {

    public String msg;
    /**
     * 禁言结束时间
     */
    public long timeout_time;
    public String user_id;
    /**
     * 禁言原因
     */
    public String reason;
    public String channel_id;
    public long ts;
}
