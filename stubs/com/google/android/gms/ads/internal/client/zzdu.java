// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.ads.internal.client;

/**
 * Ad setting read by IntParcelCreator: one int field.
 */
public final class zzdu {
    private final int value;

    public zzdu(int value) {
        this.value = value;
    }
}
