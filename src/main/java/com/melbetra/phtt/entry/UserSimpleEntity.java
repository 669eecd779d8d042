/*
 * Compact serializable user record whose identity is its guid: equals and hashCode both look only
 * at guid, so two instances with the same guid collapse in sets and map keys. It also carries UI
 * state such as isSelect and isTitle, and an index letter derived from nickname_char.
 */
package com.melbetra.phtt.entry;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

public class UserSimpleEntity implements Serializable {
    public String username;
    public String avatar;
    public String avatar_small;

    public int id;
    public String guid;
    public String intru;
    public String intro;
    public String nickname_char;

    public int relation_status;
    public String frame_img;


    private String getFirstLetter() {
        return firstLetter;
    }

    private String getPinyin() {
        return nickname_char;
    }

    /**
     * Stays null until initLetter runs; none of the constructors call it.
     */
    private String firstLetter;


    /**
     * A null or empty nickname_char gives "#"; otherwise the first character is upper-cased and
     * kept only if it is A to Z. For example, "zhang" gives "Z" and "3abc" gives "#".
     */
    private void initLetter() {
        if (nickname_char == null || nickname_char.isEmpty()) {
            firstLetter = "#";
        } else {
            firstLetter = nickname_char.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UserSimpleEntity.class != o.getClass()) return false;
        UserSimpleEntity that = (UserSimpleEntity) o;
        // On API 19 and above, instances are equal when their guid values are equal, and two null
        // guids also count as equal; below that, only the same instance (checked above) is equal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(guid, that.guid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only guid, which matches equals; a null guid hashes to 0.
        return guid == null ? 0 : guid.hashCode();
    }
    public int gender;

    public String level;
    public boolean isSelect;
    /**
     * Starts as an empty string, not null.
     */
    public String left_badge = "";
    public int role;
    public long recent_activity_time;
    public int isTitle;
    public int online;

    public UserSimpleEntity(String guid, String username, String avatar_small, String avatar,String intro) {
        this.guid = guid;
        this.username = username;
        this.avatar_small = avatar_small;
        this.avatar = avatar;
    }

    public UserSimpleEntity(String guid, String username, String avatar) {
        this.guid = guid;
        this.username = username;
        this.avatar = avatar;
    }

    public UserSimpleEntity(String guid, String username, String avatar_small, String avatar) {
        this.guid = guid;
        this.username = username;
        this.avatar_small = avatar_small;
        this.avatar = avatar;
    }

    public UserSimpleEntity() {

    }

    /**
     * Builds an entry with only a username and an isTitle flag and leaves guid null. All such
     * entries therefore hash to 0, and on API 19 and above they compare equal to one another.
     */
    public  UserSimpleEntity(String username,int isTitle){
        this.username = username;
        this.isTitle = isTitle;
    }

}
