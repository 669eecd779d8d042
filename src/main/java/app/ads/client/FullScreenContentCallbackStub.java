package app.ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

import ads.binder.BinderStub;
import ads.binder.ParcelUtils2;

/**
 * Receives full-screen content events from a binder, turns transaction codes 1 to 5 into calls on
 * the VideoListener methods a subclass supplies, and writes a no-exception reply for each handled
 * code.
 */
public abstract class FullScreenContentCallbackStub extends BinderStub implements VideoListener {
	public FullScreenContentCallbackStub() {
		super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
	}

	@Override
	protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int i1) {
		switch(i) {
		case 1:
			// Code 1 is the only one that reads a payload.
			zze error = (zze)ParcelUtils2.createTypedObject(data, zze.CREATOR);
			ParcelUtils2.enforceNoDataAvail(data);
			onAdFailedToShow(error);
			break;

		case 2:
			onAdShowed();
			break;

		case 3:
			onAdImpression();
			break;

		case 4:
			onAdClicked();
			break;

		case 5:
			onAdDismissed();
			break;

		default:
			// Unknown codes return before any reply is written.
			return false;
		}
		reply.writeNoException();
		return true;
    }
}
