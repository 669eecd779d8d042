// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the type. Named as the app's code writes it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * The remote view factory that AdManagerCreator.createAdViewFactory returns.
 */
public interface y0_2 extends IInterface {
}
