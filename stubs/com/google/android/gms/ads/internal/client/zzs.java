// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.ads.internal.client;

/**
 * Version info read by VersionInfoCreator.
 */
public final class zzs {
    private final int first;
    private final int second;
    private final String text;
    private final long longValue;

    public zzs(int first, int second, String text, long longValue) {
        this.first = first;
        this.second = second;
        this.text = text;
        this.longValue = longValue;
    }
}
