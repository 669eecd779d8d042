/*
 * One page of visitor entries: page counters plus a list of nested ListBean records, each a
 * flattened user profile with a visit time. Most ListBean values are strings, including counts
 * such as follower_number and login_count. Only gender and relation_status are ints, and
 * email_status is a boolean.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class VisitorListEntity {

    public int page;
    public int page_size;
    public int total_pages;
    public List<ListBean> list;

    /**
     * A static nested class, so it can be created without an enclosing VisitorListEntity instance.
     */
    public static class ListBean {

        public String id;
        public String day;
        public String title;
        public String type;
        public String username;
        public int gender;
        public String nickname;
        public String intro;
        public String avatar;
        public String avatar_small;
        public String date_of_birth;
        public String cellphone;
        public String email;
        public boolean email_status;
        public String login_count;
        public String location;
        public String website;
        public String follower_number;
        public String following_number;
        public String timeline_number;
        public String guid;
        public String is_favorite;
        public String country_code;
        public String visitor_number;
        public String visitor_time;
        public int relation_status;
        /**
         * Defaults to an empty string instead of null.
         */
        public String frame_img="";
    }
}
