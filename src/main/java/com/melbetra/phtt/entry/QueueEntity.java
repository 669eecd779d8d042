/*
 * Plain data holder whose public fields can be read directly or through getters and setters. The
 * accessors return or assign the fields with no checks, so both routes always see the same value.
 */
package com.melbetra.phtt.entry;

public class QueueEntity {

    public String guid;
    public String username;
    public String avatar_small;
    public int gender;
    public String intro;
    public int num;
    public int type;
    /**
     * This is the only field without a getter or setter, so code that uses accessors alone never
     * reads it.
     */
    public boolean is_cutline;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
