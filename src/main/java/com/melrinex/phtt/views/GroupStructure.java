package com.melrinex.phtt.views;

/**
 * The shape of one group of a grouped list: whether it has a header and a footer row, and how
 * many child rows it has.
 */
public class GroupStructure {
    private final boolean hasFooter;
    private final boolean hasHeader;
    private final int childrenCount;

    public GroupStructure(boolean hasFooter, boolean hasHeader, int childrenCount) {
        this.hasFooter = hasFooter;
        this.hasHeader = hasHeader;
        this.childrenCount = childrenCount;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public int getChildrenCount() {
        return childrenCount;
    }
}
