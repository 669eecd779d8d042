// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.internal.ads;

/**
 * Error info read by ErrorInfoCreator.
 */
public final class zzbjz {
    private final String first;
    private final boolean flag;
    private final int number;
    private final String fourth;

    public zzbjz(String first, boolean flag, int number, String fourth) {
        this.first = first;
        this.flag = flag;
        this.number = number;
        this.fourth = fourth;
    }
}
