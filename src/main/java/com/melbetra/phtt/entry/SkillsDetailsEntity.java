/*
 * Serializable holder sharing thirteen field names and types with SkillItemEntity. Its one extra
 * field is desc, where SkillItemEntity uses p_desc.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SkillsDetailsEntity implements Serializable {
    public String p_id;
    public String user_id;
    public String p_title;
    public String tags;
    public String ranks;
    public String roles;
    public String specialties;
    public List<String> s_figure;
    public String service_week;
    public String service_time;
    public String price;
    public String unit;
    public String desc;
    public String dan;//段位
}
