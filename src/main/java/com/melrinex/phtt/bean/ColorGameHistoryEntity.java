/*
 * Serializable holder that nests lists of its own type, so one instance can hold single-record
 * fields and also act as a wrapper through list and result.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ColorGameHistoryEntity implements Serializable{

    public String since_id;
    public String color;
    public String res;
    public String round;
    public String bet;
    public String bonus;
    public List<ColorGameHistoryEntity> list;
    public List<ColorGameHistoryEntity> result;
    public long created_ts;
}
