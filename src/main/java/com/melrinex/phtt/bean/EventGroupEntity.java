/*
 * Groups a list of EventEntity under a header string and a footer string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class EventGroupEntity {
    private String header;
    private String footer;
    private List<EventEntity> children;

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getChildren.
     */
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
