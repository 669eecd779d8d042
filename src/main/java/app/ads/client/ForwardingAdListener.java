/*
 * Forwards each ad event to a replaceable AdListener delegate and does nothing while none is set.
 * Every forward and setDelegate take the same lock, so setDelegate waits for any forward in
 * progress, and each event reaches either the old delegate or the new one.
 */
package app.ads.client;

import com.google.android.gms.ads.AdListener;

public abstract class ForwardingAdListener extends AdListener {
	
    private final Object lock = new Object();
    /**
     * Null until setDelegate is called; it can be set back to null to silence events.
     */
    private AdListener delegate;

    @Override
    public final void onAdClicked() {

    	synchronized (lock) {
			AdListener listener = delegate;
			// The delegate is called while the lock is held, so a delegate that blocks also holds
			// up setDelegate and every other event.
			if (listener != null)
				listener.onAdClicked();
		}
    }

    @Override
    public final void onAdClosed() {
		synchronized (lock) {
			AdListener listener = delegate;
			if (listener != null)
				listener.onAdClosed();
		}
    }

    /**
     * onAdFailedToLoad and onAdLoaded are not final, so subclasses may override them.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
		synchronized (lock) {
			AdListener listener = delegate;
			if (listener != null)
				listener.onAdFailedToLoad(error);
		}
    }

    @Override
    public final void onAdImpression() {
		synchronized (lock) {
			AdListener listener = delegate;
			if (listener != null)
				listener.onAdImpression();
		}
    }

    @Override
    public void onAdLoaded() {
		synchronized (lock) {
			AdListener listener = delegate;
			if (listener != null)
				listener.onAdLoaded();
		}
    }

    @Override
    public final void onAdOpened() {
		synchronized (lock) {
			AdListener listener = delegate;
			if (listener != null)
				listener.onAdOpened();
		}
    }

    public final void setDelegate(AdListener listener) {
		synchronized (lock) {
			delegate = listener;
		}
    }
}
