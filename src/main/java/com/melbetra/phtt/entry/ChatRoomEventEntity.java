/*
 * Carries one chat room event, such as its sender, target, content, type, code and level, and can
 * be parcelled. Only from, to, content, type, Code, level, audio, Msg, username, op_id and
 * moderators_op are written; the other fields come back at their defaults.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomEventEntity implements Parcelable {
    public String from;
    public String to;
    public String content;
    public int type;

    public int level;
    public int audio;
    public String Msg;
    public int live_type;
    public String op_id;
    public String moderators_op;
    public String send_from;
    public int id;
    public String channel_id;
    public String avatar;
    public String username;
    public String nickname;
    public int source;
    public int Code;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence must match the protected constructor's reads; Code is written right after
     * type, before level.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeInt(this.Code);
        dest.writeInt(this.level);
        dest.writeInt(this.audio);
        dest.writeString(this.Msg);
        dest.writeString(this.username);
        dest.writeString(this.op_id);
        dest.writeString(this.moderators_op);
    }

    public ChatRoomEventEntity() {
    }

    /**
     * Reads the eleven written values back in the same order.
     */
    protected ChatRoomEventEntity(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.Code = in.readInt();
        this.level = in.readInt();
        this.audio = in.readInt();
        this.Msg = in.readString();
        this.username = in.readString();
        this.op_id = in.readString();
        this.moderators_op = in.readString();
    }

    /**
     * Required static CREATOR that rebuilds events through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatRoomEventEntity> CREATOR = new Parcelable.Creator<ChatRoomEventEntity>() {
        @Override
        public ChatRoomEventEntity createFromParcel(Parcel source) {
            return new ChatRoomEventEntity(source);
        }

        @Override
        public ChatRoomEventEntity[] newArray(int size) {
            return new ChatRoomEventEntity[size];
        }
    };
}
