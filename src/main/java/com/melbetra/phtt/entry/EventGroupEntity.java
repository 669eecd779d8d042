/*
 * Groups a header and a footer string around a list of EventEntity children. The constructor and
 * setChildren store the given list reference as is. Later changes the caller makes to that list
 * therefore show through getChildren, and a null list stays null.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class EventGroupEntity {
    private String header;
    private String footer;
    private List<EventEntity> children;

    public EventGroupEntity(String header, String footer, List<EventEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public List<EventEntity> getChildren() {
        return children;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public void setChildren(List<EventEntity> children) {
        this.children = children;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
