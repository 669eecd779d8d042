/*
 * Serializable label set: lists of ranks, roles, specialties and tags, plus avatar, name and an
 * isCheck flag that starts false. The getters and setters read and replace the list references
 * directly; they neither copy nor check for null, so callers share the same list objects.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LabelEntity implements Serializable {
    public List<String> ranks; //rank
    public List<String> roles; //常开麦，备胎麦，轮换麦 风扇，主播，老板
    public List<String> specialties; //位置与游戏
    public List<String> tags;//标签
    public String avatar;//头像
    public String name;
    public boolean isCheck = false;

    public List<String> getRanks() {
        return ranks;
    }

    public List<String> getRoles() {
        return roles;
    }

    public List<String> getSpecialties() {
        return specialties;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setRanks(List<String> ranks) {
        this.ranks = ranks;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setSpecialties(List<String> specialties) {
        this.specialties = specialties;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
