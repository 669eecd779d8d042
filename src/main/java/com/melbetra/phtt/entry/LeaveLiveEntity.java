/*
 * Holds the fields of one leave-live record: user and channel ids, audience count, duration,
 * status, a group flag and diamonds. It is passed between Android components as a Parcel, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.melbetra.phtt.entry;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeInt(this.audience_count);
        dest.writeLong(this.duration);
        dest.writeString(this.channel_id);
        dest.writeString(this.status);
        // The boolean is stored as byte 1 or 0, because the value is written as a plain byte.
        dest.writeByte(this.is_group ? (byte) 1 : (byte) 0);
        dest.writeInt(this.diamonds);
    }

    public LeaveLiveEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value.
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
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LeaveLiveEntity> CREATOR = new Parcelable.Creator<LeaveLiveEntity>() {
        @Override
        public LeaveLiveEntity createFromParcel(Parcel source) {
            return new LeaveLiveEntity(source);
        }

        @Override
        public LeaveLiveEntity[] newArray(int size) {
            return new LeaveLiveEntity[size];
        }
    };
}
