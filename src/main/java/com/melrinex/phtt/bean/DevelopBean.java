/*
 * Pairs a DevelopType with an int icon, a title and an open flag.
 */
package com.melrinex.phtt.bean;

public class DevelopBean {
    public DevelopType type;
    public int icon;
    public String title;
    public boolean open;

    /**
     * Same as the four-argument form with open set to false.
     */
    public DevelopBean(DevelopType type, int icon, String title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.open = false;
    }

    public DevelopBean(DevelopType type, int icon, String title, boolean open) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.open = open;
    }
}
