/*
 * Holds a name and two int fields, all set by its only constructor.
 */
package com.melbetra.phtt.entry;

public class TabEntity {

    public String name;

    public int imgNormal;
    public int imgPress;

    public TabEntity(String name, int imgNormal, int imgPress) {
        this.name = name;
        this.imgNormal = imgNormal;
        this.imgPress = imgPress;
    }
}
