/*
 * Tag holder with three constructors: no-argument, content with drawabel, and title with type and
 * drawabel. Fields a constructor skips stay null, 0 or false, with select explicitly false.
 */
package com.melbetra.phtt.entry;

public class TagItemEntity {
    public String title;
    public int type;
    public int drawabel;
    public boolean select= false;
    public String label;
    public String value;
    public String content;
    public String sing;
    public String onevone;
    public String game;
    public String family;

    public TagItemEntity(String content, int drawabel) {
        this.content = content;
        this.drawabel = drawabel;
    }

    public TagItemEntity() {
    }

    public TagItemEntity(String title, int type, int drawabel) {
        this.title = title;
        this.type = type;
        this.drawabel = drawabel;
    }

}
