/*
 * Groups a list of host entries under an int header and a string footer, with plain getters and
 * setters and no checks on any value.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class LiveCastGroupEntity {

    private int header;
    private String footer;
    private List<LiveCastHostEntity> children;

    /**
     * Keeps the given list by reference, so later changes to the caller's list show up through
     * getChildren.
     */
    public LiveCastGroupEntity(int header, String footer, List<LiveCastHostEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public List<LiveCastHostEntity> getChildren() {
        return children;
    }

    public String getFooter() {
        return footer;
    }

    public int getHeader() {
        return header;
    }

    public void setChildren(List<LiveCastHostEntity> children) {
        this.children = children;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(int header) {
        this.header = header;
    }
}
