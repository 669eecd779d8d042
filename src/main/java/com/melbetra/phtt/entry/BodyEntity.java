/*
 * Serializable message body with reason, text, channel and user ids, and two long timestamps.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class BodyEntity  implements Serializable {

    public String reason;
    public String msg;
    public String channel_id;
    public String user_id;
    public long ts;
    public long timeout_time;//服务器离开房间 时间戳
}
