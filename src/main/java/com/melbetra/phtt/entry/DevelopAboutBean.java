/*
 * Row for a developer info list. Each of the three constructors builds one kind of row. A title
 * row sets hideDivision to true, and a key/value row leaves it false.
 */
package com.melbetra.phtt.entry;

public class DevelopAboutBean {
    public String key;
    public String value;
    public boolean isTitle;
    public String title;
    public boolean hideDivision;

    public DevelopAboutBean(boolean isTitle, String title) {

        this.isTitle = isTitle;
        this.title = title;
        hideDivision = true;
    }

    public DevelopAboutBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Sets only hideDivision; key, value and title stay null and isTitle stays false.
     */
    public DevelopAboutBean(boolean hideDivision) {
        this.hideDivision = hideDivision;
    }
}
