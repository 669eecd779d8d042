/*
 * Posted by LiteSdkFailureCallback. When it runs, it looks up the creator's listener at that
 * moment and reports failure code 1, logging a warning if the remote call throws.
 */
package app.ads.client;

import android.os.RemoteException;

import ads.binder.AdLogger;

final class NotifyAdFailedRunnable
	implements Runnable {
	final LiteSdkFailureCallback outer;

	@Override
	public final void run() {
        AdLoaderCreator creator = outer.outer;
        // With no listener set, the failure reaches nobody beyond the error already logged.
        if(AdLoaderCreator.getListener(creator) != null) {
            try {
            	AdLoaderCreator.getListener(creator).onAdFailedToLoad(1);
                return;
            }
			catch(RemoteException e) {
				AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
        	}
			return;
    	} else {
        	return;
    	}
	}

	NotifyAdFailedRunnable(LiteSdkFailureCallback callback) {
        super();
        outer = callback;
	}
}
