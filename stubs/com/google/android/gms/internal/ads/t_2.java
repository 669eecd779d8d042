// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor. Named as the app's code writes it.
package com.google.android.gms.internal.ads;

/**
 * The SDK's event registry; AdsSingletons makes one per process.
 */
public final class t_2 {
    public t_2() {
    }
}
