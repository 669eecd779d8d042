/*
 * Message fields: p_id, p_image list, unit, p_title, dan, price and user info.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class IdolGameMessage {
    public String p_id;
    public List<String> p_image;
    public String unit;
    public String p_title;
    public String dan;
    public String price;
    public UserInfoEntity user_info;
}
