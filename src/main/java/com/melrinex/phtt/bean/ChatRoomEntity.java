/*
 * Carries one chat room's state as public fields and makes it Parcelable so it can move between
 * Android components. writeToParcel and the Parcel constructor are a pair: they handle the same 26
 * fields in the same order. is_mute travels as a single byte and memberList as a typed list of
 * ContactEntity. Any field not named in writeToParcel, such as isSelect, nickname, username or
 * notice, comes back with its Java default after a round trip.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatRoomEntity implements Parcelable {

    public String group_id;
    public String group_name;
    public String name;//聊天室名称
    public String nickname_char;
    public String names;
    public String oauth_provider;
    public String theme;
    public String info;
    public String host_id;//主持人ID
    public int number;//设置聊天室人数上限
    public int add_power;
    public int group_calls_right;
    public String moderators;
    public String avatar;
    public long created_at;
    public long updated_at;
    public long time;
    public boolean is_mute;//聊天室是否禁言
    public String caller;
    public int video;//推荐视频背景
    public String member_id;
    public String content;//最后一条的消息
    public int member_short_id;
    public String channel_id;//频道ID
    /**
     * Written with writeTypedList and rebuilt through ContactEntity.CREATOR, so a null list is
     * still null after a round trip. Each member keeps only the fields that ContactEntity's own
     * writeToParcel writes.
     */
    public List<ContactEntity> memberList;
    public boolean isSelect;
    public String nickname;
    public String username;//主持人的encode_id
    public int is_public;//是否是公开房
    public String avatar_small;
    public int isSend;
    public long is_favorite;
    public boolean is_live;
    public int live_notification;
    public int live_permission;
    public String notice;
    public String show_message;



    /**
     * The Android framework uses this to rebuild instances; it hands straight off to the protected
     * Parcel constructor.
     */
    public static final Creator<ChatRoomEntity> CREATOR = new Creator<ChatRoomEntity>() {
        @Override
        public ChatRoomEntity createFromParcel(Parcel in) {
            return new ChatRoomEntity(in);
        }

        @Override
        public ChatRoomEntity[] newArray(int size) {
            return new ChatRoomEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(name);
        dest.writeString(nickname_char);
        dest.writeString(names);
        dest.writeString(oauth_provider);
        dest.writeString(theme);
        dest.writeString(info);
        dest.writeString(host_id);
        dest.writeInt(number);
        dest.writeInt(add_power);
        dest.writeInt(group_calls_right);
        dest.writeString(moderators);
        dest.writeString(avatar);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeLong(time);
        // The flag is stored as 1 or 0, and the reader turns any non-zero byte back into true.
        dest.writeByte((byte) (is_mute ? 1 : 0));
        dest.writeString(caller);
        dest.writeInt(video);
        dest.writeString(member_id);
        dest.writeString(content);
        dest.writeInt(member_short_id);
        dest.writeString(channel_id);
        dest.writeTypedList(memberList);
        dest.writeInt(is_public);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) so callers can assign the public
     * fields directly.
     */
    public ChatRoomEntity() {
    }

    protected ChatRoomEntity(Parcel in) {
        group_id = in.readString();
        group_name = in.readString();
        name = in.readString();
        nickname_char = in.readString();
        names = in.readString();
        oauth_provider = in.readString();
        theme = in.readString();
        info = in.readString();
        host_id = in.readString();
        number = in.readInt();
        add_power = in.readInt();
        group_calls_right = in.readInt();
        moderators = in.readString();
        avatar = in.readString();
        created_at = in.readLong();
        updated_at = in.readLong();
        time = in.readLong();
        is_mute = in.readByte() != 0;
        caller = in.readString();
        video = in.readInt();
        member_id = in.readString();
        content = in.readString();
        member_short_id = in.readInt();
        channel_id = in.readString();
        // Depends on ContactEntity's write and read order staying in step, because each member is
        // rebuilt by ContactEntity.CREATOR.
        memberList = in.createTypedArrayList(ContactEntity.CREATOR);
        is_public = in.readInt();
    }

}
