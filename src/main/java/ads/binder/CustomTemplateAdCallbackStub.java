package ads.binder;

import android.os.Parcel;

/**
 * Receiving side of the custom template ad listener: code 1 carries the ad and its template id.
 */
abstract class CustomTemplateAdCallbackStub extends NativeAdListenerStub {
    public abstract void onTemplateAdLoaded(NativeTemplateAd templateAd, String templateId);

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        // The ad is read before the template id, in the caller's write order.
        NativeTemplateAd templateAd = NativeTemplateAdStub.asInterface(data.readStrongBinder());
        String templateId = data.readString();
        ParcelUtils2.enforceNoDataAvail(data);
        onTemplateAdLoaded(templateAd, templateId);
        reply.writeNoException();
        return true;
    }
}
