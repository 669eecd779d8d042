// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the type and its CREATOR.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Native ad options parcel. It carries no fields here, so it writes and reads nothing.
 */
public final class zzbkl implements Parcelable {
    public static final Creator<zzbkl> CREATOR = new Creator<zzbkl>() {
        @Override
        public zzbkl createFromParcel(Parcel source) {
            return new zzbkl();
        }

        @Override
        public zzbkl[] newArray(int size) {
            return new zzbkl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
