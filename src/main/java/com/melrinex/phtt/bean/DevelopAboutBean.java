/*
 * Row bean built in one of three shapes: a key and value pair, a title row, or a bare divider
 * flag.
 */
package com.melrinex.phtt.bean;

public class DevelopAboutBean {
    public String title;
    public String key;
    public String value;
    public boolean isTitle = false;
    public boolean hideDivision = false;

    public DevelopAboutBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A title row always sets hideDivision to true, whatever isTitle is.
     */
    public DevelopAboutBean(boolean isTitle, String title) {
        this.isTitle = isTitle;
        this.title = title;
        this.hideDivision = true;
    }

    /**
     * Leaves title, key and value null and isTitle false.
     */
    public DevelopAboutBean(boolean hideDivision) {
        this.hideDivision = hideDivision;
    }
}
