/*
 * Holds the list of ExploreFollowEntry items. The sample above gives created_at as a JSON number,
 * while ExploreFollowEntry declares it as a String.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class ExploreFollowResult {


    /**
     * list : [{"id":"2","title":"ok","descript":"ha","image":"https://images.unsplash.com/photo-1447078868758-0e8d72243e2c?dpr=1&auto=format&fit=crop&w=576&h=&q=60&cs=tinysrgb&crop=","created_at":1530518908,"is_follow":0},{"id":"1","title":"美景","descript":"可以","image":"https://images.unsplash.com/photo-1434843880095-2ab091f640b5?dpr=1&auto=format&fit=crop&w=576&h=768&q=60&cs=tinysrgb&crop=","created_at":1530504927,"is_follow":0}]
     */

    public List<ExploreFollowEntry> list;
}
