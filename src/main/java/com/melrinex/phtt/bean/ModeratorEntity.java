/*
 * Four string fields, moderators_op among them, with no behavior.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ModeratorEntity implements Serializable {
    public String channel_id;
    public String to;
    public String content;
    public String moderators_op;
}
