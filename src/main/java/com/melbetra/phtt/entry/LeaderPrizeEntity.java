/*
 * Holds one prize tied to a campaign through campaign_id. Every scalar field, including quantity
 * and tier, is a string, and the list holds more image strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

//房间排行榜
public class LeaderPrizeEntity implements Serializable {

    public String id;
    public String campaign_id;
    public String name;
    public String sub_name;
    public String quantity;
    public String updated_at;
    public String description;
    public String condition;
    public String tier;//排名item
    public String image;//奖品图片
    public List<String> image_list;//图集列表

}
