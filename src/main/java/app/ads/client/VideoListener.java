/*
 * Binder interface for the five full-screen content events, implemented by both the stub and the
 * proxy.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface VideoListener extends IInterface {
	
    void onAdClicked();

    void onAdDismissed();

    void onAdImpression();

    void onAdFailedToShow(zze error);

    void onAdShowed();
}
