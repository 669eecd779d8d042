/*
 * Holds a created live channel's id, title, key, chatroom id, member count and user list, and
 * passes it through a Parcel. writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveCreateEntity implements Parcelable {

    public String channel_id;
    public String channel_title;
    public String channel_key;
    public int chatroom_id;
    public int member;
    public List<String> users;

    public LiveCreateEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel_id);
        dest.writeString(this.channel_title);
        dest.writeString(this.channel_key);
        dest.writeInt(this.chatroom_id);
        dest.writeInt(this.member);
        // The string list is written with its length, so that createStringArrayList can rebuild it
        // on the read side.
        dest.writeStringList(this.users);
    }

    protected LiveCreateEntity(Parcel in) {
        this.channel_id = in.readString();
        this.channel_title = in.readString();
        this.channel_key = in.readString();
        this.chatroom_id = in.readInt();
        this.member = in.readInt();
        // Rebuilds users as a new ArrayList rather than reusing the written list object.
        this.users = in.createStringArrayList();
    }

    /**
     * Android needs this static CREATOR field to recreate instances from a Parcel.
     */
    public static final Creator<LiveCreateEntity> CREATOR = new Creator<LiveCreateEntity>() {
        @Override
        public LiveCreateEntity createFromParcel(Parcel source) {
            return new LiveCreateEntity(source);
        }

        @Override
        public LiveCreateEntity[] newArray(int size) {
            return new LiveCreateEntity[size];
        }
    };
}
