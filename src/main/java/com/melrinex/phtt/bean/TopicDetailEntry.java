/*
 * Topic detail with TopicTabsEntity columns, an int member count plus a ContactEntity member list,
 * TopicCoverEntity rows and an is_follow flag.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class TopicDetailEntry {


    public String id;
    public String pid;
    public String title;
    public String image;
    public String descript;
    public String banner_url;
    public List<TopicTabsEntity> columns;
    public int members;
    public List<ContactEntity> members_list;
    public List<TopicCoverEntity> list;
    public boolean is_follow;

}
