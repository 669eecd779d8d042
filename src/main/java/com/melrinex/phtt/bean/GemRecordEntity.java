/*
 * Serializable record of one gem entry with sender and receiver as UserSimpleEntity; create_ts is
 * a long, kept beside the create string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class GemRecordEntity implements Serializable{
    public String title;
    public String img;
    public long create_ts;
    public String create;
    public String comment;
    public UserSimpleEntity send_user;
    public UserSimpleEntity receive_user;
    public String get_diamond;
    public String get;
}
