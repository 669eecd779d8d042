package app.ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzl;

import ads.binder.BinderStub;
import ads.binder.ParcelUtils2;

/**
 * Receiving side of the ad loader (IAdLoader). Codes: 1 load, 2 domain, 3 success, 4 response id,
 * 5 load that reports a failure code.
 */
public abstract class AdLoaderStub extends BinderStub implements AdLoadCallback2 {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                zzl request = ParcelUtils2.createTypedObject(data, zzl.CREATOR);
                ParcelUtils2.enforceNoDataAvail(data);
                onAdLoaded(request);
                reply.writeNoException();
                return true;
            }
            case 2: {
                String domain = getDomain();
                reply.writeNoException();
                reply.writeString(domain);
                return true;
            }
            case 3: {
                boolean success = isSuccess();
                reply.writeNoException();
                reply.writeInt(success ? 1 : 0);
                return true;
            }
            case 4: {
                String responseId = getResponseId();
                reply.writeNoException();
                reply.writeString(responseId);
                return true;
            }
            case 5: {
                // The request is read before the code, in the caller's write order.
                zzl request = ParcelUtils2.createTypedObject(data, zzl.CREATOR);
                int errorCode = data.readInt();
                ParcelUtils2.enforceNoDataAvail(data);
                onAdFailed(request, errorCode);
                reply.writeNoException();
                return true;
            }
            default:
                return false;
        }
    }
}
