/*
 * Serializable profile data: diamond string, receiving user's avatar and guid, room name, gems.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class IdolProfileEntity implements Serializable {
    public String diamond;
    public String receive_user_avatar;
    public String receive_user_guid;
    public String room_name;
    public List<GemEntity> gem_list;
}
