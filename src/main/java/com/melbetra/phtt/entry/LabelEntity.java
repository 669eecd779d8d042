/*
 * Holds a serializable label set: name, avatar and four string lists, with isCheck as a selection
 * flag that defaults to false.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LabelEntity implements Serializable {
    public boolean isCheck = false;
    public String name;
    public String avatar;
    public List<String> specialties; // 鉴定
    public List<String> tags; // 标签
    public List<String> roles; // 位置
    public List<String> ranks; // 段位


    /**
     * Getters return the stored list itself, and setters keep the reference they are given, so
     * later changes to a set list show through the getter; null is stored and returned as it is.
     */
    public List<String> getRanks() {
        return ranks;
    }

    public void setRanks(List<String> ranks) {
        this.ranks = ranks;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> getSpecialties() {
        return specialties;
    }

    public void setSpecialties(List<String> specialties) {
        this.specialties = specialties;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
