/*
 * Light user record for lists, with optional fields set by whichever constructor a caller picks.
 * Identity rests on guid alone, because equals and hashCode both use it. As a result, two entries
 * with the same guid count as duplicates in sets and maps.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.Objects;

public class UserSimpleEntity implements Serializable {

    public int role; //0 房主  1代表房管  2代表陪玩  3代表游客
    public String value;
    public String country_code ;
    public String created_at;
    public long recent_activity_time;//用户最近活跃时间，
    public int online;//用户上下线，左肩显示
    public String nickname_char;
    public String left_badge = "";//找到指定成员位置显示对应角标

    public int id;
    public int gender;
    public String guid;
    public String username;
    public String avatar_small;
    public String avatar;
    public String exp;
    public String level;
    public int rank;
    public String bonus;

    public String intro;
    public String intru;
    public String name;
    public String frame_img;

    public int relation_status;//1关注 0未关注
    public boolean isSelect;

    public int isTitle;

    /**
     * Sets only username and the int isTitle flag; every other field keeps its default.
     */
    public UserSimpleEntity(String username,int isTitle) {

        this.username = username;
        this.isTitle = isTitle;
    }

    public UserSimpleEntity(String guid, String username, String avatar) {
        this.guid = guid;
        this.username = username;
        this.avatar = avatar;
    }


    public UserSimpleEntity(String avatar_small,String avatar) {
        this.avatar_small = avatar_small;
        this.avatar = avatar;
    }

    public UserSimpleEntity(String guid, String username, String avatar_small,String avatar) {
        this.guid = guid;
        this.username = username;
        this.avatar_small = avatar_small;
        this.avatar = avatar;
    }

    public UserSimpleEntity(String guid, String username, String avatar_small,String avatar,String s) {
        this.guid = guid;
        this.username = username;
        this.avatar_small = avatar_small;
        this.avatar = avatar;
    }

    public UserSimpleEntity() {
    }


    private String firstLetter ; // 拼音首字母


    /**
     * Maps nickname_char to a group key. Null or empty gives "#"; otherwise the key is the first
     * character upper-cased. Anything outside A to Z, such as a digit or a non-Latin character,
     * also goes to "#". For example, "li" gives "L" and "3abc" gives "#".
     */
    private void initLetter(){
        if (nickname_char ==null || nickname_char.isEmpty()){
            firstLetter = "#";
        }else {
            firstLetter = nickname_char.substring(0,1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")){ // 如果不是字母 归到 #组
                firstLetter = "#";
            }
        }
    }
    /**
     * Equal when the guids match; hashCode hashes the guid to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // UserSimpleEntity.
        if (o == null || getClass() != o.getClass()) return false;
        UserSimpleEntity that = (UserSimpleEntity) o;
        // Objects.equals treats two null guids as equal, so entries without a guid all match one
        // another.
        return Objects.equals(guid, that.guid);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null guid, which keeps it consistent with the null case
        // in equals.
        return Objects.hashCode(guid);
    }

    private String getFirstLetter() {
        return firstLetter;
    }

    private String getPinyin() {
        return nickname_char;
    }
}
