package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.binder.BinderProxy;

/**
 * Proxy for IAdListener; a failed load goes out on code 2 with its error code.
 */
public final class AdListenerProxy extends BinderProxy implements AdEventListener {
    AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Parcel parcel = obtainRequest();
        parcel.writeInt(errorCode);
        transactAndRecycle(2, parcel);
    }
}
