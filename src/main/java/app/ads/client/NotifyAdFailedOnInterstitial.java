/*
 * Tells a LiteAdManager's listener that loading failed with code 1. It does nothing when no
 * listener is set and logs a warning if the remote call throws.
 */
package app.ads.client;

import android.os.RemoteException;

import ads.binder.AdLogger;

final class NotifyAdFailedOnInterstitial implements Runnable {

	final LiteAdManager outer;

	NotifyAdFailedOnInterstitial(LiteAdManager adManager) {

		super();
		outer = adManager;
	}

	@Override
	public final void run() {

		if (LiteAdManager.getListener(outer) != null)
			try {
				LiteAdManager.getListener(outer).onAdFailedToLoad(1);

				return;
			}
			catch (RemoteException remoteexception) {
				AdLogger.warn("Could not notify onAdFailedToLoad event.", remoteexception);
			}
	}
}
