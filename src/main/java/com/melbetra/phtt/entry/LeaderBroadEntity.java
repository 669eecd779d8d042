/*
 * Can act as one leaderboard row and as a whole board, because its leaderboard list holds more of
 * the same type alongside the info, timer and timer_desc fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

//房间排行榜新规则排行榜
public class LeaderBroadEntity implements Serializable {
    public String guid;
    public String avatar;
    public String username;
    public String value;//贡献值
    public int order;
    public String channel_id;
    public int live_type;
    public int anonymous_status;


    public CampaginEntity info;//榜单信息,
    public List<LeaderBroadEntity> leaderboard;//排行榜列表
    public long timer;//（剩余结束时间,
    public String timer_desc;//计时描述
}
