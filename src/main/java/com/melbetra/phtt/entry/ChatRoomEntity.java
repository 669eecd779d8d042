/*
 * Describes a chat group or room: identity, names, host, moderators, avatar, timestamps, call and
 * live flags and a member list, and can be parcelled between Android components. Only part of the
 * fields cross the parcel: notice, show_message, is_live, is_favorite, isSend, username,
 * avatar_small, nickname, live_permission, live_notification and isSelect are not written and come
 * back at their defaults.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatRoomEntity implements Parcelable {

    public int group_calls_right;
    public int add_power;
    public String group_id;
    public String group_name;
    public String name;
    public String nickname_char;
    public String names;
    public String oauth_provider;
    public String theme;
    public String info;
    public String host_id;
    public int number;
    public boolean is_mute;
    public String moderators;
    public String notice;
    public String show_message;
    public String avatar;
    public long created_at;
    public long updated_at;
    public long time;
    public String content;
    public String caller;
    public int video; //1 视频
    public String member_id;
    public int member_short_id;

    public String channel_id;
    public List<ContactEntity> memberList;
    public boolean is_live;//是否有人在连麦

    public long is_favorite;
    public int is_public;
    //消息发送状态
    public int isSend;
    public String username;
    public String avatar_small;
    public String nickname;

    public int live_permission;
    public int live_notification;
    public boolean isSelect;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here differs from declaration order, with add_power before group_calls_right,
     * but must match the Parcel constructor read for read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        dest.writeString(this.name);
        dest.writeString(this.nickname_char);
        dest.writeString(this.names);
        dest.writeString(this.oauth_provider);
        dest.writeString(this.theme);
        dest.writeString(this.info);
        dest.writeString(this.host_id);
        dest.writeInt(this.number);
        dest.writeInt(this.add_power);
        dest.writeInt(this.group_calls_right);
        dest.writeString(this.moderators);
        dest.writeString(this.avatar);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeLong(this.time);
        // is_mute is written as a single byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.is_mute ? (byte) 1 : (byte) 0);
        dest.writeString(this.caller);
        dest.writeInt(this.video);
        dest.writeString(this.member_id);
        dest.writeString(this.content);
        dest.writeInt(this.member_short_id);
        dest.writeString(this.channel_id);
        // Written as a typed list, so each element is flattened through ContactEntity's own
        // writeToParcel, and a null list comes back as null.
        dest.writeTypedList(this.memberList);
        dest.writeInt(this.is_public);
    }

    public ChatRoomEntity() {
    }

    /**
     * Reads values in the same sequence writeToParcel writes them; a mismatch anywhere shifts all
     * following reads.
     */
    protected ChatRoomEntity(Parcel in) {
        this.group_id = in.readString();
        this.group_name = in.readString();
        this.name = in.readString();
        this.nickname_char = in.readString();
        this.names = in.readString();
        this.oauth_provider = in.readString();
        this.theme = in.readString();
        this.info = in.readString();
        this.host_id = in.readString();
        this.number = in.readInt();
        this.add_power = in.readInt();
        this.group_calls_right = in.readInt();
        this.moderators = in.readString();
        this.avatar = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.time = in.readLong();
        this.is_mute = in.readByte() != 0;
        this.caller = in.readString();
        this.video = in.readInt();
        this.member_id = in.readString();
        this.content = in.readString();
        this.member_short_id = in.readInt();
        this.channel_id = in.readString();
        // Rebuilds the list with ContactEntity.CREATOR, which must read exactly what ContactEntity
        // wrote for each member.
        this.memberList = in.createTypedArrayList(ContactEntity.CREATOR);
        this.is_public = in.readInt();
    }

    /**
     * Platform hook that Parcelable requires for rebuilding instances and arrays.
     */
    public static final Creator<ChatRoomEntity> CREATOR = new Creator<ChatRoomEntity>() {
        @Override
        public ChatRoomEntity createFromParcel(Parcel source) {
            return new ChatRoomEntity(source);
        }

        @Override
        public ChatRoomEntity[] newArray(int size) {
            return new ChatRoomEntity[size];
        }
    };
}
