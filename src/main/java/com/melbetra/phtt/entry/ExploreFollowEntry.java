package com.melbetra.phtt.entry;

/**
 * A followable explore item; is_follow is 0 when not followed.
 */
public class ExploreFollowEntry {

    /**
     * id : 2
     * title : ok
     * descript : ha
     * image : https://images.unsplash.com/photo-1447078868758-0e8d72243e2c?dpr=1&auto=format&fit=crop&w=576&h=&q=60&cs=tinysrgb&crop=
     * created_at : 1530518908
     * is_follow : 0
     */

    public String id;
    public String title;
    public String descript;
    public String image;
    public String created_at;
    public int is_follow;
}
