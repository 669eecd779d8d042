/*
 * Client-side proxy that asks a remote overlay creator for a new overlay. It writes the wrapper as
 * a binder interface, sends it under transaction code 1, and hands back the raw IBinder from the
 * reply.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class AdOverlayCreatorProxy extends BinderProxy implements AdOverlayCreator {
    AdOverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createAdOverlay(ObjectWrapper wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        // The strong binder is read before the reply is recycled, because the parcel cannot be
        // read after recycle; callers can turn the result into an AdOverlay with
        // AdOverlayStub.asInterface.
        Parcel reply = transactForReply(1, parcel);
        IBinder strongBinder = reply.readStrongBinder();
        reply.recycle();
        return strongBinder;
    }
}
