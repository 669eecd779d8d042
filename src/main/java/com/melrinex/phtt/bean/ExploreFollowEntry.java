/*
 * Holds one entry's text fields; is_follow is an int, not a boolean.
 */
package com.melrinex.phtt.bean;

public class ExploreFollowEntry {

    public String id;
    public String title;
    public String descript;
    public String created_at;
    public String image;
    public int is_follow;
}
