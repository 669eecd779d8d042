/*
 * Groups host entries under an integer header and a string footer; the constructor sets all three
 * fields. The getters and setters read and replace them directly, sharing the list reference.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class LiveCastGroupEntity {
    private int header;
    private String footer;
    private List<LiveCastHostEntity> children;

    /**
     * Unlike GroupEntity, the header here is an int.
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
