/*
 * Wraps a list of RankEntity rows with since_id and up_time. season starts as an empty string
 * rather than null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RankListEntity implements Serializable {

    public List<RankEntity> list;
    public String since_id;
    public String season = "";
    public String up_time;
}
