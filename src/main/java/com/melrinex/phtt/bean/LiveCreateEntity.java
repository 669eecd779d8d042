/*
 * Holds six public fields that Android can pass between components inside a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel stores values by
 * position, not by name.
 */
package com.melrinex.phtt.bean;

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
        dest.writeStringList(this.users);
    }

    public LiveCreateEntity() {
    }

    protected LiveCreateEntity(Parcel in) {
        this.channel_id = in.readString();
        this.channel_title = in.readString();
        this.channel_key = in.readString();
        this.chatroom_id = in.readInt();
        this.member = in.readInt();
        this.users = in.createStringArrayList();
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<LiveCreateEntity> CREATOR = new Parcelable.Creator<LiveCreateEntity>() {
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
