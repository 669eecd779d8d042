/*
 * An item with image, id, two descriptions and a background colour string.
 */
package com.melbetra.phtt.entry;

public class LiveTopItemEntity {

    public String image;
    public String id;
    public String descript;
    public String play_desc;
    public String desc_bg_color;
}
