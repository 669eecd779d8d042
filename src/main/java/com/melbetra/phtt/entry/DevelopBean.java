/*
 * Menu item pairing a DevelopType with an int icon, a title and an open flag.
 */
package com.melbetra.phtt.entry;

public class DevelopBean {
    public DevelopType type;
    public int icon;
    public String title;
    public boolean open;

    /**
     * Same as the four-argument form with open fixed to false.
     */
    public DevelopBean(DevelopType enivs, int shape, String test) {
        this.type = enivs;
        this.icon = shape;
        this.title = test;
        open = false;
    }

    public DevelopBean(DevelopType type, int icon, String title, boolean open) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.open = open;
    }

}
