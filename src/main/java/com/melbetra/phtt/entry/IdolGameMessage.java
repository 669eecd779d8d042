/*
 * Message payload for an item: title, price with unit, image URL list, dan, p_id and the user info
 * attached.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class IdolGameMessage {
    public String unit;
    public String p_title;
    public String price;
    public List<String> p_image;
    public String dan;
    public String p_id;
    public UserInfoEntity user_info;
}
