/*
 * Sends full-screen content events to a callback in another process. Each method writes its
 * arguments, if any, into a request parcel and sends it under its own transaction code.
 */
package app.ads.client;

import android.os.IBinder;

public final class FullScreenCallbackProxy extends ads.binder.BinderProxy implements VideoListener {
	FullScreenCallbackProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
	}

	/**
	 * Codes 1 to 5 are failed-to-show, showed, impression, clicked and dismissed, as the stub
	 * reads them.
	 */
	@Override
	public final void onAdFailedToShow(com.google.android.gms.ads.internal.client.zze error) {
		android.os.Parcel parcel = obtainRequest();
		// Only the failure event carries a payload; the other four send an empty request.
		ads.binder.ParcelUtils2.writeParcelable(parcel, error);
		transactAndRecycle(1, parcel);
	}

	@Override
	public final void onAdShowed() {
		transactAndRecycle(2, obtainRequest());
	}

	@Override
	public final void onAdImpression() {
		transactAndRecycle(3, obtainRequest());
	}

	@Override
	public final void onAdClicked() {
		transactAndRecycle(4, obtainRequest());
	}

	@Override
	public final void onAdDismissed() {
		transactAndRecycle(5, obtainRequest());
	}

}
