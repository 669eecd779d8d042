/*
 * Server side of AdapterCreator. BinderStub checks the interface token first, then
 * dispatchTransact reads one string, calls the matching method and writes the reply. Codes 1 to 4
 * map to getAdapterVersion, isSupported, getAdapterInfo and hasFeature. Interface results are
 * written as binders, and boolean results as the int 1 or 0.
 */
package ads.binder;

import android.os.Parcel;

public abstract class AdapterCreatorStub extends BinderStub implements AdapterCreator {

    public AdapterCreatorStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                String adapterVersion = data.readString();
                ParcelUtils2.enforceNoDataAvail(data);
                AdService service = getAdapterVersion(adapterVersion);
                // The no-exception status is written before the result, so the caller's
                // readException sees a clean status before it reads the payload.
                reply.writeNoException();
                ParcelUtils2.writeInterface(reply, service);
                break;
            case 2:
                String adapterSupportInfo = data.readString();
                ParcelUtils2.enforceNoDataAvail(data);
                boolean result = isSupported(adapterSupportInfo);
                reply.writeNoException();
                // A boolean goes over the wire as an int: true becomes 1 and false becomes 0.
                reply.writeInt(result ? 1 : 0);
                break;
            case 3:
                String adapterInfo = data.readString();
                ParcelUtils2.enforceNoDataAvail(data);
                RtbAdLoaderInterface info = getAdapterInfo(adapterInfo);
                reply.writeNoException();
                ParcelUtils2.writeInterface(reply, info);
                break;
            case 4:
                String hasFeature = data.readString();
                ParcelUtils2.enforceNoDataAvail(data);
                boolean fe = hasFeature(hasFeature);
                reply.writeNoException();
                reply.writeInt(fe ? 1 : 0);
                break;
            // An unknown code returns false, which tells Binder the transaction was not handled.
            default:
                return false;
        }
        return true;
    }
}
