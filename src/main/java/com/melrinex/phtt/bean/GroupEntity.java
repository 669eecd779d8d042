/*
 * Groups a list of diamond entries under a header string and a footer string. The constructor sets
 * all three fields, and the getters and setters read and replace them directly.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class GroupEntity {
    private String header;
    private String footer;
    private List<DiamondEntity> children;

    /**
     * Keeps the given list reference as is, so later changes to that list show through
     * getChildren; a null list stays null.
     */
    public GroupEntity(String header, String footer, List<DiamondEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public List<DiamondEntity> getChildren() {
        return children;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public void setChildren(List<DiamondEntity> children) {
        this.children = children;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
