/*
 * Carries two image URL strings, a plain one and a watermarked one, between Android components by
 * writing them into a Parcel and rebuilding them through CREATOR.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoViewEntry implements Parcelable {
    public String imgUrl;
    public String imgUrlWithWatermark;

    public static final Creator<PhotoViewEntry> CREATOR = new Creator<PhotoViewEntry>() {
        @Override
        public PhotoViewEntry createFromParcel(Parcel in) {
            return new PhotoViewEntry(in);
        }

        @Override
        public PhotoViewEntry[] newArray(int size) {
            return new PhotoViewEntry[size];
        }
    };

    public PhotoViewEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings back in this same order, so both methods must
        // change together. Either field may be null, because writeString and readString handle
        // null.
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlWithWatermark);
    }

    protected PhotoViewEntry(Parcel in) {
        this.imgUrl = in.readString();
        this.imgUrlWithWatermark = in.readString();
    }
}
