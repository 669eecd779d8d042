/*
 * Serializable snapshot of a room's audience: the member list, its count, the room id and a
 * diamond total.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class AudienceListEntity implements Serializable {

    public List<AudienceEntity> audience_list;
    public int diamonds;
    public String nickname;
    public int audience_count;
    public int room_id;
}
