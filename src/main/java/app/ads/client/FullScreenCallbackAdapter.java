/*
 * Bridges remote full-screen content events to a FullScreenContentCallback. Each event from the
 * stub goes to the callback given at construction, and the failure-to-show zze is turned into the
 * callback's error through k0().
 */
package app.ads.client;

public final class FullScreenCallbackAdapter extends FullScreenContentCallbackStub {

    /**
     * May be null; every event then does nothing.
     */
    private final com.google.android.gms.ads.FullScreenContentCallback delegate;

    public FullScreenCallbackAdapter(com.google.android.gms.ads.FullScreenContentCallback callback) {
        delegate = callback;
    }

    @Override
    public final void onAdFailedToShow(com.google.android.gms.ads.internal.client.zze zze) {
        com.google.android.gms.ads.FullScreenContentCallback callback = delegate;
        if (callback != null) {
            // The zze is converted only when a callback exists to receive it.
            callback.onAdFailedToShowFullScreenContent(zze.k0());
        }
    }

    @Override
    public final void onAdShowed() {
        com.google.android.gms.ads.FullScreenContentCallback callback = delegate;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }

    @Override
    public final void onAdDismissed() {
        com.google.android.gms.ads.FullScreenContentCallback callback = delegate;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdImpression() {
        com.google.android.gms.ads.FullScreenContentCallback callback = delegate;
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public final void onAdClicked() {
        com.google.android.gms.ads.FullScreenContentCallback callback = delegate;
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
