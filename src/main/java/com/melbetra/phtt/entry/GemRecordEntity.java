/*
 * Holds one record row with display text, sender and receiver summaries, and create_ts as a
 * numeric timestamp next to the create string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

/**
 * 钻石记录列表
 */
public class GemRecordEntity implements Serializable {
    public String img;
    public String title;
    public String comment;
    public String create;
    public String get;
    public String get_diamond;
    public UserSimpleEntity send_user;
    public UserSimpleEntity receive_user;
    public long create_ts;
}
