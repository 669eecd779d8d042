/*
 * Holds an int type code with channel id, guild guid and task id strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SalaryGuildEntity implements Serializable {

    public int type;
    public String channel_id;
    public String guild_guid;
    public String task_id;
}
