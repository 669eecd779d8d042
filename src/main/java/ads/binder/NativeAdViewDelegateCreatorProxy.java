package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

/**
 * Proxy for INativeAdViewDelegateCreator; the three wrappers and the position go out on code 1.
 */
public final class NativeAdViewDelegateCreatorProxy extends BinderProxy implements NativeAdViewDelegateCreator {
    NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    @Override
    public final IBinder createNativeAdViewDelegate(ObjectWrapper holderWrapper, ObjectWrapper listenerView,
                                                    ObjectWrapper boundView, int position) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, holderWrapper);
        ParcelUtils2.writeInterface(parcel, listenerView);
        ParcelUtils2.writeInterface(parcel, boundView);
        parcel.writeInt(position);
        Parcel reply = transactForReply(1, parcel);
        IBinder delegate = reply.readStrongBinder();
        reply.recycle();
        return delegate;
    }
}
