/*
 * Parcelable tag record with a selection flag, a name, an id and a type. The public constructor
 * sets only name and type, so id starts null and isSelect starts false. The Parcel constructor
 * restores all four fields in exactly the order that writeToParcel writes them.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamTagEntity implements Parcelable {
    public boolean isSelect;
    public String name;
    public String id;
    public int type;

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
        // isSelect is written as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.type);
    }

    protected LiveStreamTagEntity(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<LiveStreamTagEntity> CREATOR = new Creator<LiveStreamTagEntity>() {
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
