/*
 * Holds one user entry as public fields, partly flat strings and partly a nested UserInfoEntity.
 * frame_img and cp_img start as empty strings rather than null, so reading them needs no null
 * check unless something assigns null.
 */
package com.melrinex.phtt.bean;

public class ContactUserEntity {
    public String guid;
    public String avatar;
    public String avatar_small;
    public String nickname;
    public String username;
    public UserInfoEntity user_info;
    public int relation_status;//0,1,3 都是没有关注 1,2都是关注 点击+判断这个UserInfo里面的relation_status 0、加关注 1 已关注
    public String active_time;
    public String frame_img = "";
    public String cp_img="";
    public String created_at;
    public String feed_id;//推荐attention/recommend 类型 是publish_time
    public boolean isSelectInvite;
    public int online;//0 离线 1在线
    public String master_switch;//1：每天第一次关注推送，2：每次关注更新推送
    public int gender;//1-男，2-女，3-LGBT
}
