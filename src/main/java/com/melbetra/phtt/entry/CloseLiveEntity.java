/*
 * Serializable holder of the need_msg flag, channel_id and content strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class CloseLiveEntity implements Serializable {
    public boolean need_msg;//表示是否需要回执消息
    public String channel_id;//频道id
    public String content;//回执信息
}
