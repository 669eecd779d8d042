/*
 * Holds one queued user: avatar, username, guid, gender, intro, type, num and an is_cutline flag.
 * The getters and setters read and write the same public fields, so either access path sees the
 * same value. is_cutline has no accessor and is reached only as a field.
 */
package com.melrinex.phtt.bean;

public class QueueEntity {
    public String avatar_small;

    public String username;
    public String guid;
    public int gender;
    public String intro;
    public int type;
    public int num;
    /**
     * Defaults to false. With no setter, it changes only through direct field assignment or
     * deserialization.
     */
    public boolean is_cutline;
    public String getAvatar_small() {
        return avatar_small;
    }

    public int getNum() {
        return num;
    }

    public int getGender() {
        return gender;
    }

    public int getType() {
        return type;
    }

    public String getGuid() {
        return guid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIntro() {
        return intro;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
