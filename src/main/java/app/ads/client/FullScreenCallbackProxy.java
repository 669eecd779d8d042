package app.ads.client;

import android.os.IBinder;

public final class FullScreenCallbackProxy extends f9.a_2 implements VideoListener {
	/**
	 * Package-private client proxy for the IFullScreenContentCallback binder.
	 */
	FullScreenCallbackProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
	}

}
