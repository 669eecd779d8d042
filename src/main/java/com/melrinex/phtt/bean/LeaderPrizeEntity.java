/*
 * Serializable campaign prize record: name, id, description, campaign id, update time, quantity,
 * condition, images, tier, sub name.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LeaderPrizeEntity implements Serializable {
    public String name;
    public String id;
    public String description;
    public String campaign_id;
    public String updated_at;
    public String quantity;
    public String condition;
    public String image;
    public List<String> image_list;
    public String tier;
    public String sub_name;
}
