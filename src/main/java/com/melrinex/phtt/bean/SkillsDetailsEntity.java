/*
 * Serializable skill detail with the core fields of SkillItemEntity but no accessors; the
 * description is in desc instead of p_desc, and there is no p_image list.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SkillsDetailsEntity implements Serializable {
    public String user_id;
    public String p_id;
    public String dan;
    public String tags;
    public String ranks;
    public String roles;
    public String price;

    public String desc;
    public List<String> s_figure;
    public String service_week;
    public String service_time;
    public String unit;

    public String p_title;

    public String specialties;

}
