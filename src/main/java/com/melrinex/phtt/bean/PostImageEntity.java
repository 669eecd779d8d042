/*
 * Describes one media item of a post: a type code plus remote and local paths for an image, video,
 * cover and audio, and a local File. It moves between components either by Java serialization or
 * by Parcel, through writeToParcel paired with the Parcel constructor.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class PostImageEntity implements Parcelable, Serializable {

    public int type;
    // 图片，视频地址
    public String imgPath;

    /**
     * Goes into the Parcel through writeSerializable, because File is Serializable but not
     * Parcelable.
     */
    public File imgLocalFile;

    // 图片缩略图
    public String imgThumb;

    public String videoPath;
    public String coverPath;

    public String videoLocalPath;
    public String coverLocalPath;

    public String audioPath;
    public String audioLocalPath;

    public static final Creator<PostImageEntity> CREATOR = new Creator<PostImageEntity>() {
        @Override
        public PostImageEntity createFromParcel(Parcel in) {
            return new PostImageEntity(in);
        }

        @Override
        public PostImageEntity[] newArray(int size) {
            return new PostImageEntity[size];
        }
    };

    public PostImageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in exactly this order, including coverLocalPath
        // before videoLocalPath. A new field must be added at the same position in both methods,
        // or every later value is read into the wrong field.
        dest.writeInt(this.type);
        dest.writeString(this.imgPath);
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
        // The cast matches the value written by writeSerializable. A null File is written as null
        // and comes back as null.
        this.imgLocalFile = (File) in.readSerializable();
        this.videoPath = in.readString();
        this.coverPath = in.readString();
        this.coverLocalPath = in.readString();
        this.videoLocalPath = in.readString();
        this.audioPath = in.readString();
        this.audioLocalPath = in.readString();
    }
}
