/*
 * One page of profile visitors; total_pages, page_size and page describe paging, and list holds
 * ListBean rows.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class VisitorListEntity {


    /**
     * total_pages : 1
     * page_size : 15
     * page : 1
     */

    public int total_pages;
    public int page_size;
    public int page;
    public List<ListBean> list;

    /**
     * A visitor row. Unlike UserInfoEntity, counts, id and date_of_birth are strings here; only
     * gender and relation_status are ints, and email_status is a boolean.
     */
    public static class ListBean {

        public String follower_number;
        /**
         * frame_img starts as an empty string instead of null.
         */
        public String frame_img = "";
        public String country_code;
        public String nickname;
        public String intro;
        public String is_favorite;
        public String guid;
        public String location;
        public int gender;
        public String id;
        public String login_count;
        public String username;
        public String website;
        public String date_of_birth;
        public String following_number;
        public String day;
        public String timeline_number;
        public int relation_status;
        public String cellphone;
        public String type;
        public String avatar_small;
        public boolean email_status;
        public String avatar;
        public String email;
        public String title;
        public String visitor_number;
        /**
         * visitor_time is text, so it must be parsed before comparing or sorting.
         */
        public String visitor_time;
    }
}
