/*
 * Parcelable sticker pack record holding a list of StickerImageEntity. writeToParcel and the
 * Parcel constructor handle the same thirteen fields in the same order: the image list is written
 * with writeList and read back with the StickerImageEntity class loader, and CREATOR builds
 * instances and arrays from a Parcel.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerItemEntity implements Parcelable {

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


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(detail);
        dest.writeString(logo);
        dest.writeString(sticker_bar_icon);
        dest.writeString(file_size);
        dest.writeInt(image_count);
        dest.writeLong(time);
        dest.writeInt(show);
        // writeList writes each element through writeValue, which tags Parcelable elements with
        // their class name; version follows the list, so the reader must consume the list before
        // reading it.
        dest.writeList(image_list);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StickerItemEntity() {
    }

    protected StickerItemEntity(Parcel in) {
        id = in.readString();
        guid = in.readString();
        name = in.readString();
        price = in.readDouble();
        detail = in.readString();
        logo = in.readString();
        sticker_bar_icon = in.readString();
        file_size = in.readString();
        image_count = in.readInt();
        time = in.readLong();
        show = in.readInt();
        // The list is created empty before readList fills it, so image_list is non-null after
        // unparceling, even if a null list was written.
        image_list = new ArrayList<>();

        // The class loader lets readList instantiate StickerImageEntity from its stored class
        // name.
        in.readList(image_list, StickerImageEntity.class.getClassLoader());
        version = in.readInt();

    }

    public static final Parcelable.Creator<StickerItemEntity> CREATOR = new Parcelable.Creator<StickerItemEntity>() {
        @Override
        public StickerItemEntity createFromParcel(Parcel in) {
            return new StickerItemEntity(in);
        }

        @Override
        public StickerItemEntity[] newArray(int size) {
            return new StickerItemEntity[size];
        }
    };
}
