package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Receiving side of the unified native ad listener: code 1 carries the loaded ad's holder.
 */
public abstract class AdMetadataListenerBase extends ContentAdListenerStub {
    private static final String HOLDER_DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd";

    public abstract void onMetadata(AdMetadataHolder holder);

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        AdMetadataHolder holder = null;
        if (binder != null) {
            IInterface local = binder.queryLocalInterface(HOLDER_DESCRIPTOR);
            // A holder from another process has no proxy here, so the call is left unhandled.
            if (!(local instanceof AdMetadataHolder)) {
                return false;
            }
            holder = (AdMetadataHolder) local;
        }
        ParcelUtils2.enforceNoDataAvail(data);
        onMetadata(holder);
        reply.writeNoException();
        return true;
    }
}
