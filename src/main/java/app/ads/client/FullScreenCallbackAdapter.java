package app.ads.client;

public final class FullScreenCallbackAdapter extends FullScreenContentCallbackStub {

    private final u7.g_2 delegate;

    /**
     * Routes failed-to-show to c, showed to e, dismissed to a, impression to b and clicked to d. A
     * null callback drops all.
     */
    public FullScreenCallbackAdapter(u7.g_2 callback) {
        delegate = callback;
    }

    @Override
    public final void onAdFailedToShow(com.google.android.gms.ads.internal.client.zze zze) {
        u7.g_2 callback = delegate;
        if (callback != null) {
            // The error is passed on after k0 conversion, so zze must not be null.
            callback.c(zze.k0());
        }
    }

    @Override
    public final void onAdShowed() {
        u7.g_2 callback = delegate;
        if (callback != null) {
            callback.e();
        }
    }

    @Override
    public final void onAdDismissed() {
        u7.g_2 callback = delegate;
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public final void onAdImpression() {
        u7.g_2 callback = delegate;
        if (callback != null) {
            callback.b();
        }
    }

    @Override
    public final void onAdClicked() {
        u7.g_2 callback = delegate;
        if (callback != null) {
            callback.d();
        }
    }
}
