/*
 * Five string fields, with the background color also kept as a string. There is no logic.
 */
package com.melrinex.phtt.bean;

public class LiveTopItemEntity {
    public String desc_bg_color;
    public String descript;
    public String id;
    public String image;
    public String play_desc;
}
