// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the type.
package com.google.android.gms.internal.ads;

/**
 * Version info that ad adapters report.
 */
public final class zzbqe {
}
