/*
 * Proxy that calls a remote template ad through a binder. Every method reads a reply, under codes
 * 10, 17, 4 and 9, and recycles the reply after taking its value out.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class NativeTemplateAdProxy extends BinderProxy implements NativeTemplateAd {
    NativeTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    /**
     * The wrapper goes in as a binder interface; the boolean result is read with
     * ParcelUtils2.readBoolean before the parcel is recycled.
     */
    @Override
    public final boolean performClick(ObjectWrapper wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        Parcel reply = transactForReply(10, parcel);
        boolean result = ParcelUtils2.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean recordImpression(ObjectWrapper wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        // Same shape as performClick, but under code 17.
        Parcel reply = transactForReply(17, parcel);
        boolean result = ParcelUtils2.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getTemplateId() {
        Parcel reply = transactForReply(4, obtainRequest());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final ObjectWrapper getMediaView() {
        // The returned binder becomes an ObjectWrapper through ObjectWrapper.Stub.asInterface;
        // that happens before recycle, because the parcel cannot be read afterwards.
        Parcel reply = transactForReply(9, obtainRequest());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
