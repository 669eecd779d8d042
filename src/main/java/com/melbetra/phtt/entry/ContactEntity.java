/*
 * Contact record that can be passed in a Parcel and sorted. compareTo orders contacts by a cached
 * first letter: entries whose letter is "#" go after lettered ones. Within the same group it
 * compares nickname_char, ignoring case. The letter is computed from nickname_char by initLetter,
 * either at once by the four- and five-argument constructors or lazily on first comparison.
 * writeToParcel and the Parcel constructor must move the same fields in the same order. Some
 * fields are not parceled, including live_notification, mute_status, is_admin, my_role, frame_img,
 * is_favorite, query_role and isSelectInvite.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactEntity implements Parcelable, Comparable<ContactEntity> {

    public String guid;
    public int id;
    public String username;
    public String nickname;
    public String nickname_char;
    public String avatar;
    public String avatar_small;
    public int gender;
    public String email;
    public String title;
    public String intro;

    public String follower_number;
    public int following;
    public int timeline_number;
    public int visitor_number;
    public int live_notification;// "live_notification": true,0/通知
    public int mute_status;// "mute_status": true,//免打扰
    public int is_admin;//是否仅管理员可编辑
    public int my_role;
    public String country_code;
    public String cellphone;
    public int follower;//粉丝数
    public int day;//加入天数
    public int relation_status;//表示是否相互关注
    public String content;
    public long updateTime;
    public long time;
    public String callerId;
    public int flag;
    public int cType;
    public String host;
    public String message;
    public boolean invite;
    public int type;
    public boolean isSelectInvite;
    public int mCount;
    /**
     * Starts at 1 and is parceled, so after unparceling it holds the sender's value.
     */
    public int level = 1;
    public int isTitle;//是否是分件标题。
    public boolean isSelect;
    /**
     * Null until initLetter runs, then either "#" or a single letter A to Z. It is not parceled,
     * so an unparceled copy recomputes it on first compareTo.
     */
    private String firstLetter;
    /**
     * Parceled but not read by compareTo, which sorts on firstLetter and nickname_char instead.
     */
    public String sortLetters; //显示数据拼音的首字母
    public String  frame_img= "";
    public String action;
    public long is_favorite;//是否是运营主播
    public boolean is_mute;
    public int query_role;
    /**
     * Leaves firstLetter null; it is computed on the first compareTo from nickname_char, which is
     * still null here, so the letter becomes "#".
     */
    public ContactEntity(String nickname, int isTitle) {
        this.nickname = nickname;
        this.isTitle = isTitle;
    }

    public ContactEntity() {
    }

    /**
     * Computes the letter only once; a later change to nickname_char does not refresh the cached
     * value.
     */
    private String getFirstLetter() {
        if (firstLetter == null) {
            initLetter();
        }
        return firstLetter;
    }

    private String getPinyin() {
        return nickname_char;
    }

    /**
     * Example: nickname_char "9lives" gets "#" and "bob" gets "B", so the first returns 1 and
     * sorts after the second. When both sides share a group, nickname_char decides the order.
     */
    @Override
    public int compareTo(ContactEntity o) {
        if (getFirstLetter().equals("#") && !o.getFirstLetter().equals("#")) {
            return 1;
        } else if (!getFirstLetter().equals("#") && o.getFirstLetter().equals("#")) {
            return -1;
        } else {
            // In this branch a null nickname_char on either side gives -1 without comparing
            // further.
            if (nickname_char == null || o == null || o.getPinyin() == null)
                return -1;
            // Case is ignored, so "alice" against "Bob" is negative and "alice" against "ALICE" is
            // 0.
            return nickname_char.compareToIgnoreCase(o.getPinyin());
        }
    }

    /**
     * Uppercases the first UTF-16 unit of nickname_char, or uses "#" for null or empty. For
     * example, "zhang" gives "Z".
     */
    private void initLetter() {
        firstLetter = (this.nickname_char == null || this.nickname_char
                .isEmpty()) ? "#" : this.nickname_char.substring(0, 1)
                .toUpperCase();
        // Any result that is not exactly one letter from A to Z falls back to "#", e.g. "9" or a
        // non-Latin character.
        if (!this.firstLetter.matches("[A-Z]")) {
            this.firstLetter = "#";
        }
    }

    /**
     * Computes firstLetter right away, unlike the two-argument constructor.
     */
    public ContactEntity(String guid, String nickname, String nickname_char, String avatar_small) {
        this.guid = guid;
        this.nickname = nickname;
        this.nickname_char = nickname_char;
        this.avatar_small = avatar_small;
        initLetter();
    }

    public ContactEntity(String guid, String nickname, String nickname_char, String avatar_small, String username) {
        this.guid = guid;
        this.nickname = nickname;
        this.nickname_char = nickname_char;
        this.avatar_small = avatar_small;
        this.username = username;
        initLetter();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as one byte each, 1 or 0. Adding a field here needs a matching read at
     * the same position in the Parcel constructor, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guid);
        dest.writeInt(this.id);
        dest.writeString(this.email);
        dest.writeString(this.title);
        dest.writeString(this.nickname);
        dest.writeString(this.nickname_char);
        dest.writeString(this.intro);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_small);
        dest.writeInt(this.gender);
        dest.writeInt(this.follower);
        dest.writeInt(this.following);
        dest.writeString(this.cellphone);
        dest.writeString(this.country_code);
        dest.writeString(this.sortLetters);
        dest.writeString(this.username);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        dest.writeInt(this.relation_status);
        dest.writeLong(this.updateTime);
        dest.writeString(this.callerId);
        dest.writeInt(this.flag);
        dest.writeByte(this.invite ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cType);
        dest.writeString(this.host);
        dest.writeInt(this.mCount);
        dest.writeInt(this.isTitle);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
        dest.writeString(this.action);
        dest.writeString(this.follower_number);
        dest.writeInt(this.visitor_number);
        dest.writeInt(this.day);
        dest.writeInt(this.timeline_number);
        dest.writeByte(this.is_mute ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order above. Fields that were not written keep their initial
     * values, e.g. frame_img stays "".
     */
    protected ContactEntity(Parcel in) {
        this.guid = in.readString();
        this.id = in.readInt();
        this.email = in.readString();
        this.title = in.readString();
        this.nickname = in.readString();
        this.nickname_char = in.readString();
        this.intro = in.readString();
        this.avatar = in.readString();
        this.avatar_small = in.readString();
        this.gender = in.readInt();
        this.follower = in.readInt();
        this.following = in.readInt();
        this.cellphone = in.readString();
        this.country_code = in.readString();
        this.sortLetters = in.readString();
        this.username = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.relation_status = in.readInt();
        this.updateTime = in.readLong();
        this.callerId = in.readString();
        this.flag = in.readInt();
        this.invite = in.readByte() != 0;
        this.message = in.readString();
        this.isSelect = in.readByte() != 0;
        this.cType = in.readInt();
        this.host = in.readString();
        this.mCount = in.readInt();
        this.isTitle = in.readInt();
        this.type = in.readInt();
        this.level = in.readInt();
        this.action = in.readString();
        this.follower_number = in.readString();
        this.visitor_number = in.readInt();
        this.day = in.readInt();
        this.timeline_number = in.readInt();
        this.is_mute = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<ContactEntity> CREATOR = new Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel source) {
            return new ContactEntity(source);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };
}
