/*
 * Parcelable holder for a user's id, name and avatar strings, so the object can be passed through
 * Intents or Bundles.
 */
package com.melbetra.phtt.alivod;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseVideoSourceModel$UserBean implements Parcelable {

    private String userId;

    private String userName;

    private String userAvatar;

    public BaseVideoSourceModel$UserBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and the Parcel constructor reads them back in the same
        // order; changing one without the other would swap the values.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
    }

    protected BaseVideoSourceModel$UserBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvatar = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances through the protected constructor and to create typed
     * arrays.
     */
    public static final Parcelable.Creator<BaseVideoSourceModel$UserBean> CREATOR = new Parcelable.Creator<BaseVideoSourceModel$UserBean>() {
        @Override
        public BaseVideoSourceModel$UserBean createFromParcel(Parcel source) {
            return new BaseVideoSourceModel$UserBean(source);
        }

        @Override
        public BaseVideoSourceModel$UserBean[] newArray(int size) {
            return new BaseVideoSourceModel$UserBean[size];
        }
    };
}
