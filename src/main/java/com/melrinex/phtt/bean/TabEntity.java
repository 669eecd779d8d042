/*
 * Tab record of a name and two int image values, normal and pressed, set by its constructor.
 */
package com.melrinex.phtt.bean;

public class TabEntity {

    public String name;
    public int imgNormal;
    public int imgPress;

    public TabEntity(String name,int imgNormal, int imgPress) {
        this.name=name;
        this.imgNormal = imgNormal;
        this.imgPress = imgPress;
    }
}
