// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor. Named as the app's code writes it.
package com.google.android.gms.ads.internal.client;

/**
 * Stands for the creator of ad loader builders; AdsGlobals hands one to the client settings. It keeps no state.
 */
public final class c0_2 {
    public c0_2() {
    }
}
