/*
 * Serializable order record with public fields and no logic; price and ranks are strings, while
 * order_status, order_type, gender and created_at are ints.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SingleEntity implements Serializable{

    public String order_id;
    public int order_status;
    public String user_id;
    public int gender;
    public String game_name;
    public String ranks;
    public String price;
    public String unit;
    public int order_type;
    public int created_at;
    public UserSimpleEntity user_info;
    public String game_avatar;
    public String note;



}
