// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.ads.internal.client;

/**
 * Setting read by ConfigParcelCreator: two ints and a string.
 */
public final class zzen {
    private final int first;
    private final int second;
    private final String text;

    public zzen(int first, int second, String text) {
        this.first = first;
        this.second = second;
        this.text = text;
    }
}
