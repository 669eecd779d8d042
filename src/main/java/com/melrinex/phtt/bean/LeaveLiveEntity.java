/*
 * Summarizes a live session that was left: user and channel ids, audience count, duration, status,
 * group flag and diamonds. It passes through a Parcel, and writeToParcel and the Parcel
 * constructor handle all seven fields in the same order.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveLiveEntity implements Parcelable {
    public String user_id;
    public int audience_count;
    public long duration;
    public String channel_id;
    public String status;
    public boolean is_group;
    public int diamonds;

    public LeaveLiveEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeInt(this.audience_count);
        dest.writeLong(this.duration);
        dest.writeString(this.channel_id);
        dest.writeString(this.status);
        // The boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.is_group ? (byte) 1 : (byte) 0);
        dest.writeInt(this.diamonds);
    }

    /**
     * Reads must match the write order and types: string, int, long, string, string, byte, int.
     * Reading duration as an int would misalign channel_id and every field after it.
     */
    protected LeaveLiveEntity(Parcel in) {
        this.user_id = in.readString();
        this.audience_count = in.readInt();
        this.duration = in.readLong();
        this.channel_id = in.readString();
        this.status = in.readString();
        this.is_group = in.readByte() != 0;
        this.diamonds = in.readInt();
    }

    /**
     * Parcel readers use CREATOR to rebuild instances; newArray returns an array of nulls.
     */
    public static final Creator<LeaveLiveEntity> CREATOR = new Creator<LeaveLiveEntity>() {
        @Override
        public LeaveLiveEntity createFromParcel(Parcel source) {
            return new LeaveLiveEntity(source);
        }

        @Override
        public LeaveLiveEntity[] newArray(int size) {
            return new LeaveLiveEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
