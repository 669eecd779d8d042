/*
 * Parcelable pair of image URL strings, rebuilt from a parcel through CREATOR.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoViewEntry implements Parcelable {
    public String imgUrl;
    public String imgUrlWithWatermark;

    /**
     * Leaves both URLs null until they are assigned.
     */
    public PhotoViewEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imgUrl is written before imgUrlWithWatermark, and the Parcel constructor reads them back
        // in that order. Changing one order without the other swaps the two values.
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlWithWatermark);
    }

    protected PhotoViewEntry(Parcel in) {
        this.imgUrl = in.readString();
        this.imgUrlWithWatermark = in.readString();
    }

    public static final Creator<PhotoViewEntry> CREATOR = new Creator<PhotoViewEntry>() {
        @Override
        public PhotoViewEntry createFromParcel(Parcel source) {
            return new PhotoViewEntry(source);
        }

        @Override
        public PhotoViewEntry[] newArray(int size) {
            return new PhotoViewEntry[size];
        }
    };
}
