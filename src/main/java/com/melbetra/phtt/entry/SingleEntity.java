/*
 * Serializable order holder where the time, status, type and gender fields are ints, price is a
 * string, and a UserSimpleEntity is nested.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SingleEntity implements Serializable{
    public int created_at;
    public String game_avatar;
    public String game_name;
    public String note;
    public String order_id;
    public int order_status;
    public int order_type;
    public String price;
    public String ranks;
    public String unit;
    public String user_id;
    public int gender;
    public UserSimpleEntity user_info;
}
