/*
 * One media item of a post, holding remote and local paths for image, video, cover and audio. It
 * can be passed as a Parcelable and through Java serialization.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class PostImageEntity implements Parcelable,Serializable{
    public int type;
    public String imgPath;
    public File imgLocalFile;
    public String videoPath;
    public String coverPath;
    public String coverLocalPath;
    public String videoLocalPath;
    public String audioPath;
    public String audioLocalPath;
    public String imgThumb;

    public PostImageEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int type first, then imgPath, the File through writeSerializable, and then
        // the remaining paths. The Parcel constructor must read them in this same order. imgThumb
        // is not written, so an object rebuilt from a parcel has imgThumb null, while Java
        // serialization keeps it.
        dest.writeInt(this.type);
        dest.writeString(this.imgPath);
        // A null File is allowed: writeSerializable records null and readSerializable returns
        // null.
        dest.writeSerializable(this.imgLocalFile);
        dest.writeString(this.videoPath);
        dest.writeString(this.coverPath);
        dest.writeString(this.coverLocalPath);
        dest.writeString(this.videoLocalPath);
        dest.writeString(this.audioPath);
        dest.writeString(this.audioLocalPath);
    }

    protected PostImageEntity(Parcel in) {
        this.type = in.readInt();
        this.imgPath = in.readString();
        this.imgLocalFile = (File)in.readSerializable();
        this.videoPath = in.readString();
        this.coverPath = in.readString();
        this.coverLocalPath = in.readString();
        this.videoLocalPath = in.readString();
        this.audioPath = in.readString();
        this.audioLocalPath = in.readString();
    }

    public static final Creator<PostImageEntity> CREATOR = new Creator<PostImageEntity>() {
        @Override
        public PostImageEntity createFromParcel(Parcel source) {
            return new PostImageEntity(source);
        }

        @Override
        public PostImageEntity[] newArray(int size) {
            return new PostImageEntity[size];
        }
    };
}
