/*
 * Holds reward rank entries, note lines and a rule image URL in private fields reached only
 * through final getters and setters.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public final class RankRewardEntity implements Serializable {
    private List<RankRewardItemEntity> rank;

    private List<String> note;

    private String rule_img;

    /**
     * Returns the stored list itself, not a copy, so changes made through it appear in this
     * object.
     */
    public final List<RankRewardItemEntity> getRank() {
        return rank;
    }

    public final void setRank(List<RankRewardItemEntity> rank) {
        this.rank = rank;
    }

    public final List<String> getNote() {
        return note;
    }

    public final void setNote(List<String> note) {
        this.note = note;
    }

    public final String getRule_img() {
        return rule_img;
    }

    public final void setRule_img(String rule_img) {
        this.rule_img = rule_img;
    }
}
