// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.internal.ads;

/**
 * Version info of the SDK.
 */
public final class zzbzu {
    private final int major;
    private final int version;
    private final boolean first;
    private final boolean second;
    private final boolean third;

    public zzbzu(int major, int version, boolean first, boolean second, boolean third) {
        this.major = major;
        this.version = version;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
