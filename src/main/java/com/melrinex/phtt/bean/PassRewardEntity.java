/*
 * Self-nesting record: premium and free each hold another PassRewardEntity. One instance can
 * therefore carry two nested rewards alongside its own level, points, status and item fields.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName PassRewardEntity
 */
public class PassRewardEntity implements Serializable {
    public int level;
    public int num;
    public int status;
    public String title;
    public String description;
    public int points;
    public int last_points;
    public PassRewardEntity premium;
    public PassRewardEntity free;
    public String img_url;
    public String item_id;
    public String item_level;
    public String item_type;
    public int period;
    public String pre_img;

}
