// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the class, whose name keys the AdMob network extras.
package com.google.ads.mediation.admob;

/**
 * The AdMob mediation adapter.
 */
public final class AdMobAdapter {
}
