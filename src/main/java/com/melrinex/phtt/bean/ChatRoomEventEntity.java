/*
 * Holds one chat-room event as public fields and makes it Parcelable. writeToParcel and the Parcel
 * constructor handle the same eleven fields, from through moderators_op, in the same order.
 * avatar, nickname, channel_id, send_from, live_type, id and source are not parceled and come back
 * as null or 0.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomEventEntity implements Parcelable {

    public String from;
    public String to;
    public String content;
    public int type;//0 踢人 1 禁言 2
    public int Code;
    public int level;
    public int audio;
    public String Msg;
    public String username;//禁言、踢人exit_id
    public String avatar;
    public String nickname;
    public String op_id;//操作的ID
    public String moderators_op;

    public String channel_id;
    public String send_from;
    public int live_type;
    public int id;//成员ID
    public int source;


    /**
     * When the framework rebuilds an event, this hands off to the protected Parcel constructor.
     */
    public static final Creator<ChatRoomEventEntity> CREATOR = new Creator<ChatRoomEventEntity>() {
        @Override
        public ChatRoomEventEntity createFromParcel(Parcel in) {
            return new ChatRoomEventEntity(in);
        }

        @Override
        public ChatRoomEventEntity[] newArray(int size) {
            return new ChatRoomEventEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(Code);
        dest.writeInt(level);
        dest.writeInt(audio);
        dest.writeString(Msg);
        dest.writeString(username);
        dest.writeString(op_id);
        dest.writeString(moderators_op);
    }

    /**
     * Leaves all fields at their defaults so they can be assigned directly.
     */
    public ChatRoomEventEntity() {
    }

    protected ChatRoomEventEntity(Parcel in) {
        from = in.readString();
        to = in.readString();
        content = in.readString();
        type = in.readInt();
        Code = in.readInt();
        level = in.readInt();
        audio = in.readInt();
        Msg = in.readString();
        username = in.readString();
        op_id = in.readString();
        moderators_op = in.readString();
    }

}
