/*
 * Client proxy for a measurement manager. onAdEvent writes the ad wrapper and then the event-args
 * binder after the interface token, and sends transaction code 2. Only the remote exception status
 * is checked, and no result is read.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class MeasurementManagerProxy extends BinderProxy implements AdEventCallback {
    MeasurementManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }

    @Override
    public final void onAdEvent(ObjectWrapper wrapper, AdEventArgs pAwareEventArgs) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        ParcelUtils2.writeInterface(parcel, pAwareEventArgs);
        transactAndRecycle(2, parcel);
    }
}
