package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import dynamic.ObjectWrapper;

/**
 * Proxy for IOfflineUtilsCreator; the wrapper, the adapter creator and the APK version go out on
 * code 1.
 */
public final class OfflineUtilsCreatorProxy extends BinderProxy implements OfflineUtilsCreator {
    private static final String UTILS_DESCRIPTOR = "com.google.android.gms.ads.internal.offline.IOfflineUtils";

    OfflineUtilsCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
    }

    @Override
    public final OfflineUtils createOfflineUtils(ObjectWrapper wrapper, AdapterCreator adapterCreator, int apkVersion) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        ParcelUtils2.writeInterface(parcel, adapterCreator);
        parcel.writeInt(apkVersion);
        Parcel reply = transactForReply(1, parcel);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        // A null binder gives null; a same-process object is used as it is.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(UTILS_DESCRIPTOR);
        return local instanceof OfflineUtils ? (OfflineUtils) local : new OfflineUtilsProxy(binder);
    }
}
