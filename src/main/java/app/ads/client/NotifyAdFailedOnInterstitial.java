package app.ads.client;

import android.os.RemoteException;

import ads.binder.t6_2;

final class NotifyAdFailedOnInterstitial implements Runnable {

	final LiteAdManager outer;

	NotifyAdFailedOnInterstitial(LiteAdManager adManager) {

		super();
		outer = adManager;
	}

	@Override
	public final void run() {

		// The listener is checked at run time; null means nothing to notify. Code 1 is sent, and a
		// RemoteException is only logged.
		if (LiteAdManager.getListener(outer) != null)
			try {
				LiteAdManager.getListener(outer).onAdFailedToLoad(1);

				return;
			}
			catch (RemoteException remoteexception) {
				t6_2.h("Could not notify onAdFailedToLoad event.", remoteexception);
			}
	}
}
