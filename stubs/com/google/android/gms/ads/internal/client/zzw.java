// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.ads.internal.client;

/**
 * Ad request setting read by ConfigCreator: one int field.
 */
public final class zzw {
    private final int value;

    public zzw(int value) {
        this.value = value;
    }
}
