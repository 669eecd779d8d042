/*
 * An ad loader that never succeeds. Both onAdLoaded and onAdFailed log an error and post a
 * NotifyAdFailedRunnable through n6_2.b, which later reports failure code 1 to the creator's
 * listener.
 */
package app.ads.client;

import com.google.android.gms.ads.internal.client.zzl;

import ads.binder.n6_2;
import ads.binder.AdLogger;

final class LiteSdkFailureCallback extends AdLoaderStub {

	final AdLoaderCreator outer;

	@Override
	public final String getDomain() {
		return null;
	}

	@Override
	public final String getResponseId() {
		return null;
	}

	@Override
	public final boolean isSuccess() {
		return false;
	}

	@Override
	public final void onAdFailed(zzl request, int i) {
		AdLogger.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
		// The listener is told later by the posted runnable, not during this call.
		n6_2.b.post(new NotifyAdFailedRunnable(this));
	}

	@Override
	public final void onAdLoaded(zzl request) {
		// Sends code 1 to onAdFailed, so a reported load ends the same way as a failure.
		onAdFailed(request, 1);
	}

	LiteSdkFailureCallback(AdLoaderCreator adLoaderCreator) {

		super();
		outer = adLoaderCreator;
	}
}
