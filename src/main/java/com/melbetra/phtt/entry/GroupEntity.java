/*
 * Holds one section of a grouped list: a header, a footer string and the child DiamondEntity
 * items. The constructor sets all three, and each can be replaced through its setter.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class GroupEntity {

    private List<DiamondEntity> children;//父分类下的子项数据
    private String header;//父分类

    /**
     * Arguments come as header, footer, children, so swapping the two strings still compiles and
     * goes unnoticed.
     */
    public GroupEntity(String header, String footer, List<DiamondEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    /**
     * 子项总数
     */
    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    private String footer;//子项总数



    public List<DiamondEntity> getChildren() {
        return this.children;
    }

    public void setChildren(List<DiamondEntity> children) {
        this.children = children;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
