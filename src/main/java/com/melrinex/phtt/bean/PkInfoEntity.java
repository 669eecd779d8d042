/*
 * Holds user and channel fields with score, rank, begin_at and end_at times and result_status. It
 * refers to its own type through winner_user and sender_top3, so one object can carry a nested
 * tree of entries that is serialized along with it.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class PkInfoEntity implements Serializable{
    public String guid;
    public String username;
    public String avatar;
    public String score;
    public int rank;
    public String left_side;
    public String right_side;
    public List<String> slot_user_receive;
    public long begin_at;
    public PkInfoEntity winner_user;
    public long end_at;
    public String user_id;
    public String channel_id;
    public String channel_primary_id;
    public int result_status;
    public List<PkInfoEntity> sender_top3;
    public String winner_score;

}
