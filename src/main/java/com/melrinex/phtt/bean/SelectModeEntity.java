package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * One choice of a room's mic mode (RaisedHandDialog, SelectModeWindow): its id (the room's
 * slot_model value), its label and whether it is the current one.
 */
public class SelectModeEntity implements Serializable {
    public int id;
    public String name;
    public boolean isSelected;

    public SelectModeEntity(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }
}
