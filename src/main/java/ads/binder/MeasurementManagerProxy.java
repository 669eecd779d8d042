package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import wrapper.ObjectHandle;

public final class MeasurementManagerProxy extends BinderProxy implements AdEventCallback {
    MeasurementManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }

    @Override
    public final void onAdEvent(ObjectHandle wrapper, AdEventArgs pAwareEventArgs) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtil.writeValue(parcel, wrapper);
        ParcelUtil.writeValue(parcel, pAwareEventArgs);
        transactAndRecycle(2, parcel);
    }
}
