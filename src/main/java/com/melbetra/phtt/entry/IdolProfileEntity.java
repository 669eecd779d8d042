/*
 * Holds the receiver's id and avatar, the room name, a diamond string and the list of gem options
 * to show.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class IdolProfileEntity implements Serializable {
    public String receive_user_guid;
    public String receive_user_avatar;
    public String room_name;
    public String diamond;
    public List<GemEntity>gem_list;
}
