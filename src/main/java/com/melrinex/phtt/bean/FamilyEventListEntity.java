/*
 * Serializable holder of two FamilyEventEntity lists, follows and list, plus a since_id string,
 * each behind a plain getter and setter.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public final class FamilyEventListEntity implements Serializable {

    public final List<FamilyEventEntity> getFollows() {
        return this.follows;
    }

    public final List<FamilyEventEntity> getList() {
        return this.list;
    }

    public final String getSince_id() {
        return this.since_id;
    }

    /**
     * Lists are stored by reference, so a caller that keeps the list it passes in shares it with
     * this object.
     */
    public final void setFollows(List<FamilyEventEntity> follows) {
        this.follows = follows;
    }

    public final void setList(List<FamilyEventEntity> list) {
        this.list = list;
    }

    public final void setSince_id(String since_id) {
        this.since_id = since_id;
    }

    private List<FamilyEventEntity> follows;
    private List<FamilyEventEntity> list;
    private String since_id;

}
