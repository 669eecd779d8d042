// Stand-in for the keyboard part of the LRecyclerView module (com.github.jdsjlzx.keyboard), which no registry serves.
package com.github.jdsjlzx.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One set of emoticon pages: its pages, icon and identity. */
public class PageSetEntity<T> {
    protected final String uuid = UUID.randomUUID().toString();
    protected final List<T> pageEntityList = new ArrayList<>();
    protected String iconUri;
    protected String setName;
    protected boolean showIndicator = true;

    public String getUuid() { return uuid; }
    public List<T> getPageEntityList() { return pageEntityList; }
    public int getPageCount() { return pageEntityList.size(); }
    public String getIconUri() { return iconUri; }
    public String getSetName() { return setName; }
    public boolean isShowIndicator() { return showIndicator; }
}
