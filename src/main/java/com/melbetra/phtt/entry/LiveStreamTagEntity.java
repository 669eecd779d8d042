/*
 * Selectable tag with a name, id and type that can be passed between Android components as a
 * Parcel.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamTagEntity implements Parcelable {
    public boolean isSelect;
    public String name;
    public String id;
    public int type;

    /**
     * Sets only name and type; id stays null and isSelect stays false until they are assigned.
     */
    public LiveStreamTagEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The selection flag goes first, as byte 1 or 0, so the Parcel constructor must also read
        // it first.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.type);
    }

    /**
     * Reads back in write order: flag, name, id, type. Any non-zero byte counts as selected.
     */
    protected LiveStreamTagEntity(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<LiveStreamTagEntity> CREATOR = new Parcelable.Creator<LiveStreamTagEntity>() {
        @Override
        public LiveStreamTagEntity createFromParcel(Parcel source) {
            return new LiveStreamTagEntity(source);
        }

        @Override
        public LiveStreamTagEntity[] newArray(int size) {
            return new LiveStreamTagEntity[size];
        }
    };
}
