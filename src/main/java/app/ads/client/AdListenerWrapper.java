/*
 * Passes each click arriving through the click stub straight to the AdClickListener given at
 * construction.
 */
package app.ads.client;

public final class AdListenerWrapper extends AdClickListenerStub {

    private final AdClickListener delegate;

    public AdListenerWrapper(AdClickListener listener) {
        delegate = listener;
    }

    @Override
    public final void onAdClicked() {

        delegate.onAdClicked();
    }

}
