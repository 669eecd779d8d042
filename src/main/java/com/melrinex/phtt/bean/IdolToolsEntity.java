package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * One tool in a room's "more" panel (music, settings, share, sound effect): the type reported
 * when it is tapped, its label and its icon (a drawable resource).
 */
public class IdolToolsEntity implements Serializable {
    public int type;
    public String name;
    public int icon;

    public IdolToolsEntity(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
