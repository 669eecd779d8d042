/*
 * Parcelable sticker image record: writeToParcel writes six strings and then a long, and the
 * Parcel constructor reads them back in exactly that order, which keeps every value in its own
 * field. CREATOR is the hook Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerImageEntity implements Parcelable {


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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sticker_id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(static_sticker);
        dest.writeString(key_word);
        dest.writeLong(created_at);

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads must mirror the order in writeToParcel; a new field has to go at the same position in
     * both methods, or every later value lands in the wrong field.
     */
    protected StickerImageEntity(Parcel in) {
        id = in.readString();
        sticker_id = in.readString();
        name = in.readString();
        url = in.readString();
        static_sticker = in.readString();
        key_word = in.readString();
        created_at = in.readLong();


    }

    public static final Parcelable.Creator<StickerImageEntity> CREATOR = new Parcelable.Creator<StickerImageEntity>() {
        @Override
        public StickerImageEntity createFromParcel(Parcel in) {
            return new StickerImageEntity(in);
        }

        @Override
        public StickerImageEntity[] newArray(int size) {
            return new StickerImageEntity[size];
        }
    };

}
