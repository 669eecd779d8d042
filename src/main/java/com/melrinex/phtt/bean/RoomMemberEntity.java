/*
 * Wraps a list of room members with since_id. The current and maximum member counts arrive as
 * strings, not numbers.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RoomMemberEntity implements Serializable {

    // 当前人数
    public String number;
    // 最大人数
    public String max_number;

    public String since_id;

    public List<UserSimpleEntity> list;
}
