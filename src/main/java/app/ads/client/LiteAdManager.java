package app.ads.client;

import com.google.android.gms.ads.internal.client.zzl;

import ads.binder.AdLogger;
import ads.binder.n6_2;

/**
 * Ad manager of the lightweight SDK when Google Play services is missing or out of date. It keeps
 * the ad listener, and every load fails with code 1, reported later on the main thread.
 */
final class LiteAdManager {
    private AdEventListener listener;

    final void setAdListener(AdEventListener adListener) {
        this.listener = adListener;
    }

    /**
     * Never starts a load; always returns false.
     */
    final boolean loadAd(zzl request) {
        AdLogger.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        n6_2.b.post(new NotifyAdFailedOnInterstitial(this));
        return false;
    }

    /**
     * Null if setAdListener was never called.
     */
    static AdEventListener getListener(LiteAdManager adManager) {
        return adManager.listener;
    }
}
