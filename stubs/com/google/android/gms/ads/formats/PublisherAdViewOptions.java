// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the type and its CREATOR.
package com.google.android.gms.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options for publisher ad views. It carries no fields here, so it writes and reads nothing.
 */
public final class PublisherAdViewOptions implements Parcelable {
    public static final Creator<PublisherAdViewOptions> CREATOR = new Creator<PublisherAdViewOptions>() {
        @Override
        public PublisherAdViewOptions createFromParcel(Parcel source) {
            return new PublisherAdViewOptions();
        }

        @Override
        public PublisherAdViewOptions[] newArray(int size) {
            return new PublisherAdViewOptions[size];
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
