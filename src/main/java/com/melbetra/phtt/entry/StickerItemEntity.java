/*
 * Parcelable pack holder that writes its scalar fields, then the StickerImageEntity list, then
 * version. The protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. List items go through their own Parcelable code.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerItemEntity implements Parcelable{

    public String id;
    public String guid;
    public String name;
    public double price;
    public String detail;
    public String logo;
    public String sticker_bar_icon;
    public String file_size;
    public int image_count;
    public long time;
    public int show;
    public List<StickerImageEntity> image_list;

    public int version;

    public StickerItemEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any added field must go at the same position here and in the Parcel constructor, or
        // every later read shifts to the wrong value.
        parcel.writeString(this.id);
        parcel.writeString(this.guid);
        parcel.writeString(this.name);
        parcel.writeDouble(this.price);
        parcel.writeString(this.detail);
        parcel.writeString(this.logo);
        parcel.writeString(this.sticker_bar_icon);
        parcel.writeString(this.file_size);
        parcel.writeInt(this.image_count);
        parcel.writeLong(this.time);
        parcel.writeInt(this.show);
        // writeList tags each element with its type. A null list is written as a null marker and
        // reads back as an empty list, not null, because the constructor creates the list first.
        parcel.writeList(this.image_list);
        parcel.writeInt(this.version);
    }


    protected StickerItemEntity(Parcel parcel) {
        this.id = parcel.readString();
        this.guid = parcel.readString();
        this.name = parcel.readString();
        this.price = parcel.readDouble();
        this.detail = parcel.readString();
        this.logo = parcel.readString();
        this.sticker_bar_icon = parcel.readString();
        this.file_size = parcel.readString();
        this.image_count = parcel.readInt();
        this.time = parcel.readLong();
        this.show = parcel.readInt();
        // readList fills an existing list rather than returning one, so the list must exist before
        // the call.
        this.image_list = new ArrayList<StickerImageEntity>();
        // The class loader lets the reader load StickerImageEntity and reach its CREATOR for each
        // element.
        parcel.readList(this.image_list, StickerImageEntity.class.getClassLoader());
        this.version = parcel.readInt();
    }

    public static final Parcelable.Creator<StickerItemEntity> CREATOR = new Parcelable.Creator<StickerItemEntity>() {
        @Override
        public StickerItemEntity createFromParcel(Parcel parcel) {
            return new StickerItemEntity(parcel);
        }

        @Override
        public StickerItemEntity[] newArray(int i) {
            return new StickerItemEntity[i];
        }
    };
}
