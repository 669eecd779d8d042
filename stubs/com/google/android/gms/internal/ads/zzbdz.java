// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfl;

/**
 * Native ad options. The ten fields travel in constructor order; the video options are nested.
 */
public final class zzbdz implements Parcelable {
    public static final Creator<zzbdz> CREATOR = new Creator<zzbdz>() {
        @Override
        public zzbdz createFromParcel(Parcel in) {
            return new zzbdz(in.readInt(), in.readInt() != 0, in.readInt(), in.readInt() != 0, in.readInt(),
                    in.readInt() != 0 ? zzfl.CREATOR.createFromParcel(in) : null, in.readInt() != 0, in.readInt(),
                    in.readInt(), in.readInt() != 0);
        }

        @Override
        public zzbdz[] newArray(int size) {
            return new zzbdz[size];
        }
    };

    private final int version;
    private final boolean returnUrlsForImageAssets;
    private final int imageOrientation;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;
    private final zzfl videoOptions;
    private final boolean customMuteThisAd;
    private final int mediaAspectRatio;
    private final int swipeGestureDirection;
    private final boolean tapsAllowed;

    public zzbdz(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
                 int adChoicesPlacement, zzfl videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
                 int swipeGestureDirection, boolean tapsAllowed) {
        this.version = version;
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.imageOrientation = imageOrientation;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
        this.customMuteThisAd = customMuteThisAd;
        this.mediaAspectRatio = mediaAspectRatio;
        this.swipeGestureDirection = swipeGestureDirection;
        this.tapsAllowed = tapsAllowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeInt(returnUrlsForImageAssets ? 1 : 0);
        out.writeInt(imageOrientation);
        out.writeInt(requestMultipleImages ? 1 : 0);
        out.writeInt(adChoicesPlacement);
        // A 0 marker stands for no video options.
        if (videoOptions == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            videoOptions.writeToParcel(out, flags);
        }
        out.writeInt(customMuteThisAd ? 1 : 0);
        out.writeInt(mediaAspectRatio);
        out.writeInt(swipeGestureDirection);
        out.writeInt(tapsAllowed ? 1 : 0);
    }
}
