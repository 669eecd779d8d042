/*
 * Parcelable holder whose writeToParcel writes six strings and a long in field order. The
 * protected Parcel constructor, called through CREATOR, reads them back in that same order.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerImageEntity implements Parcelable{

    public String id;
    public String sticker_id;
    public String name;
    public String url;
    public String static_sticker;
    public String key_word;
    public long created_at;


    public StickerImageEntity() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel format. The Parcel constructor must read in the same order, or
        // values land in the wrong fields.
        parcel.writeString(this.id);
        parcel.writeString(this.sticker_id);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.static_sticker);
        parcel.writeString(this.key_word);
        parcel.writeLong(this.created_at);
    }


    protected StickerImageEntity(Parcel parcel) {
        // readString returns null where null was written, so unset strings survive the round trip
        // as null.
        this.id = parcel.readString();
        this.sticker_id = parcel.readString();
        this.name = parcel.readString();
        this.url = parcel.readString();
        this.static_sticker = parcel.readString();
        this.key_word = parcel.readString();
        this.created_at = parcel.readLong();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<StickerImageEntity> CREATOR = new Parcelable.Creator<StickerImageEntity>() {
        @Override
        public StickerImageEntity createFromParcel(Parcel parcel) {
            return new StickerImageEntity(parcel);
        }

        @Override
        public StickerImageEntity[] newArray(int i) {
            return new StickerImageEntity[i];
        }
    };
}
