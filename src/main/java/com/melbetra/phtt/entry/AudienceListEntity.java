/*
 * Serializable snapshot of a room's audience: room id, count, member list, a nickname and diamond
 * and vote totals.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class AudienceListEntity implements Serializable {
    public int room_id;
    public int audience_count;
    public List<AudienceEntity> audience_list;
    public String nickname;
    public int diamonds;//总收益
    public int vote;//票数
    public int red_diamond;
}
