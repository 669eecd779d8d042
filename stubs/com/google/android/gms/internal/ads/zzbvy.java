// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.internal.ads;

/**
 * A key/value pair of strings.
 */
public final class zzbvy {
    private final String key;
    private final String value;

    public zzbvy(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
