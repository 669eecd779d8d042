/*
 * Serializable holder whose number fields are strings, alongside a UserSimpleEntity list.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class RoomMemberEntity implements Serializable{

    public String number;
    public String max_number;
    public String since_id;
    public List<UserSimpleEntity> list;

}
