/*
 * Serializable moderator operation record with target, content, channel id and operation strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class ModeratorEntity implements Serializable{
    public String to;

    public String content;

    public String channel_id;
    public String moderators_op;
}
