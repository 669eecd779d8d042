// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

/**
 * Response info read by AdResponseInfoCreator.
 */
public final class zzu {
    private final String responseId;
    private final long latencyMillis;
    private final zze adError;
    private final Bundle extras;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;

    public zzu(String responseId, long latencyMillis, zze adError, Bundle extras, String second, String third, String fourth, String fifth) {
        this.responseId = responseId;
        this.latencyMillis = latencyMillis;
        this.adError = adError;
        this.extras = extras;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
