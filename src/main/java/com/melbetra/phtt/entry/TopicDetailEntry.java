/*
 * Topic holder where members is an int kept alongside a separate members_list. It also carries
 * cover and tab lists.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class TopicDetailEntry {

    public String banner_url;
    public String title;
    public String descript;
    public int members;
    public boolean is_follow;
    public String id;
    public String pid;
    public String image;
    public List<TopicCoverEntity> list;
    public List<ContactEntity> members_list;
    public List<TopicTabsEntity> columns;
}
