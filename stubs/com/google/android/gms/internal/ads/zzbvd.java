// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mediation response metadata: a text and a number, in that order on the parcel.
 */
public final class zzbvd implements Parcelable {
    public static final Creator<zzbvd> CREATOR = new Creator<zzbvd>() {
        @Override
        public zzbvd createFromParcel(Parcel source) {
            return new zzbvd(source.readString(), source.readInt());
        }

        @Override
        public zzbvd[] newArray(int size) {
            return new zzbvd[size];
        }
    };

    private final String text;
    private final int number;

    public zzbvd(String text, int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(number);
    }
}
