/*
 * Describes one contact row and makes it both Parcelable and sortable. initLetter reduces
 * nickname_char to one upper-case A–Z letter or to "#". compareTo puts every "#" entry after the
 * lettered ones, then orders by the full nickname_char, ignoring case. writeToParcel and the
 * Parcel constructor move the same subset of fields in the same order. Fields such as is_admin,
 * badge_list, frame_img, guild and vip_show_level are not parceled and come back with their
 * declared initial values.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactEntity implements Parcelable, Comparable<ContactEntity> {
    public String avatar_small;
    public String guid;
    public int id;
    public int type; // 1 直播中 0 离线链接
    public int is_admin; // 0不是管理员 1是群主 2是管理员
    public String nickname;

    public String username;//主持人的encode_id 在消息表
    public String email;
    public String title;
    public String constellation;
    public String nickname_char;
    /**
     * Filled by initLetter, which the guid constructors call; for other constructors
     * getFirstLetter fills it on first use.
     */
    private String firstLetter;
    public String sortLetters;
    public String avatar;
    public String badge_list;
    public int level = 1;
    /**
     * These four start as non-null strings and are not parceled, so after a round trip they hold
     * these initial values again.
     */
    public String frame_img = "";
    public String cp_img = "";
    public String id_bg = "";
    public String username_color = "0";
    public int gender;
    public int cType;
    //上一次选中的位置
    public int flag;
    public boolean isSelect;
    public String message;
    public String cellphone;
    public String intro;
    public boolean invite;
    public String country_code;
    public int relation_status;//0 未关注 1 已关注（没有互相关注）  2 关注了我 3 互相关注
    public int following;
    public int follower;
    public String content;//我的关注显示直播业间的title
    public String host;//联系人
    public String follower_number;
    public int visitor_number;//最近到访人数
    public int day;//今日更新
    public long time;
    public int mCount;//主播假会员真实环信id
    public int isTitle;//条目类型1 title 0首字母 2 普通的条目 3 聊天输入框'@',
    public int live_notification;//0 未关注 1 已关注
    public String country_ll;//Nearby国家位置
    public long updateTime;
    public String callerId;
    public boolean isSelectInvite;
    public int mute_status;//0没有禁言 1禁言
    public int my_role;//活动：0：礼物榜，1：贡献榜，2：贵族榜，3：用户充值榜
    public int query_role;
    public int timeline_number;//ins动态标记：1动态数
    public boolean is_mute;//聊天室是否禁言

    public String action;

    public long is_favorite;

    //公会信息
    public UnionInfoEntity guild;//用户看公会级别依据（非金币值）

    public int vip_show_level;

    /**
     * Sets only a display name and an isTitle kind. Because nickname_char stays null, the letter
     * derived later for sorting is "#".
     */
    public ContactEntity(String nickname, int isTitle) {
        this.nickname = nickname;
        this.isTitle = isTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(title);
        dest.writeString(nickname);
        dest.writeString(nickname_char);
        dest.writeString(intro);
        dest.writeString(avatar);
        dest.writeString(avatar_small);
        dest.writeInt(gender);
        dest.writeInt(follower);
        dest.writeInt(following);
        dest.writeString(cellphone);
        dest.writeString(country_code);
        dest.writeString(sortLetters);
        dest.writeString(username);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(relation_status);
        dest.writeLong(updateTime);
        dest.writeString(callerId);
        dest.writeInt(flag);
        // Booleans go out as a 1 or 0 byte, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (invite ? 1 : 0));
        dest.writeString(message);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(cType);
        dest.writeString(host);
        dest.writeInt(mCount);
        dest.writeInt(isTitle);
        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeString(action);
        dest.writeString(follower_number);
        dest.writeInt(visitor_number);
        dest.writeInt(day);
        dest.writeInt(timeline_number);
        dest.writeByte((byte) (is_mute ? 1 : 0));
    }

    @Override
    public int compareTo(ContactEntity anotherUser) {
        if (getFirstLetter().equals("#") && !anotherUser.getFirstLetter().equals("#")) { //只排#号
            return 1;
        } else if (!getFirstLetter().equals("#") && anotherUser.getFirstLetter().equals("#")) {
            return -1;
        } else if (null != this.nickname_char && null != anotherUser && null != anotherUser.getPinyin()) {
            return this.nickname_char.compareToIgnoreCase(anotherUser.getPinyin());
        }
        // A missing nickname_char on either side ends here, ranking this instance before the
        // other.
        return -1;
    }

    /**
     * Used by Parcel.createTypedArrayList in ChatRoomEntity and by the framework to rebuild
     * contacts through the protected Parcel constructor.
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

    @Override
    public int describeContents() {
        return 0;
    }


    public ContactEntity() {
    }

    /**
     * Reads in exactly the write order. firstLetter is not restored; getFirstLetter fills it on
     * first use.
     */
    protected ContactEntity(Parcel in) {
        guid = in.readString();
        id = in.readInt();
        email = in.readString();
        title = in.readString();
        nickname = in.readString();
        nickname_char = in.readString();
        intro = in.readString();
        avatar = in.readString();
        avatar_small = in.readString();
        gender = in.readInt();
        follower = in.readInt();
        following = in.readInt();
        cellphone = in.readString();
        country_code = in.readString();
        sortLetters = in.readString();
        username = in.readString();
        content = in.readString();
        time = in.readLong();
        relation_status = in.readInt();
        updateTime = in.readLong();
        callerId = in.readString();
        flag = in.readInt();
        invite = in.readByte() != 0;
        message = in.readString();
        isSelect = in.readByte() != 0;
        cType = in.readInt();
        host = in.readString();
        mCount = in.readInt();
        isTitle = in.readInt();
        type = in.readInt();
        level = in.readInt();
        action = in.readString();
        follower_number = in.readString();
        visitor_number = in.readInt();
        day = in.readInt();
        timeline_number = in.readInt();
        is_mute = in.readByte() != 0;
    }

    /**
     * Stores the four identity fields and derives the sorting letter at once.
     */
    public ContactEntity(String guid, String nickname, String nickname_char, String avatar_small) {
        this.guid = guid;
        this.nickname = nickname;
        this.nickname_char = nickname_char;
        this.avatar_small = avatar_small;

        initLetter();
    }

    /**
     * Same as the four-argument constructor, but also stores username before deriving the sorting
     * letter.
     */
    public ContactEntity(String guid, String nickname, String nickname_char, String avatar_small, String username) {
        this.guid = guid;
        this.nickname = nickname;
        this.nickname_char = nickname_char;
        this.avatar_small = avatar_small;
        this.username = username;

        initLetter();
    }

    /**
     * Example: "zhao" gives "Z", "9lives" gives "9", which fails the A–Z test and becomes "#", and
     * null or "" gives "#" straight away.
     */
    private void initLetter() {
        if (null == nickname_char || nickname_char.isEmpty()) {
            firstLetter = "#";
        } else {
            // Only the first UTF-16 char is taken, so a nickname_char that starts with a surrogate
            // pair yields half a pair, which fails the A–Z test.
            firstLetter = nickname_char.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {                       //如果不在A-Z中则归入 # 下
                firstLetter = "#";
            }
        }
    }

    /**
     * Once firstLetter is set, it is not recomputed, so changing nickname_char afterwards does not
     * change where the entry sorts.
     */
    private String getFirstLetter() {
        if (firstLetter == null) {
            initLetter();
        }
        return firstLetter;
    }

    /**
     * Returns nickname_char unchanged; compareTo reads the other instance's value through it.
     */
    private String getPinyin() {
        return nickname_char;
    }

}
