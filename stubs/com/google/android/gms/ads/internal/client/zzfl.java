// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the type and its CREATOR.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video options parcel. It carries no fields here, so it writes and reads nothing.
 */
public final class zzfl implements Parcelable {
    public static final Creator<zzfl> CREATOR = new Creator<zzfl>() {
        @Override
        public zzfl createFromParcel(Parcel source) {
            return new zzfl();
        }

        @Override
        public zzfl[] newArray(int size) {
            return new zzfl[size];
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
