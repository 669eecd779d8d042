/*
 * Multi-purpose tag record with seven constructors, each filling a different subset of fields;
 * whatever a constructor leaves out stays null, 0 or false.
 */
package com.melrinex.phtt.bean;

public class TagItemEntity {

    public String value;
    public String content;
    public boolean select=false;

    public String title;
    public int drawabel;
    public int type;

    public String label;
    public String game;
    public String family;
    public String onevone;
    public String sing;

    public TagItemEntity() {

    }

    /**
     * Sets only value; label stays null, unlike the two-string form.
     */
    public TagItemEntity( String value) {
        this.value = value;
    }

    public TagItemEntity(String label,String value) {
        this.label = label;
        this.value = value;
    }

    public TagItemEntity(String content, boolean select) {
        this.content = content;
        this.select = select;
    }

    /**
     * Fills title, not content, and takes type before drawabel; both are ints, so a swapped call
     * still compiles.
     */
    public TagItemEntity(String title,int type,int drawabel) {
        this.title=title;
        this.type=type;
        this.drawabel=drawabel;
    }

    public TagItemEntity(String content, int drawabel) {
        this.content = content;
        this.drawabel = drawabel;
    }

    public TagItemEntity(String content, int drawabel,String label) {
        this.content = content;
        this.drawabel = drawabel;
        this.label=label;
    }
}
