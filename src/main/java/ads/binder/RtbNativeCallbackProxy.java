/*
 * Proxy that forwards the RTB native callback's single result call across a binder.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class RtbNativeCallbackProxy extends BinderProxy implements RtbNativeCallback {
    RtbNativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void onNativeAdResult(zze adResult) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, adResult);
        transactAndRecycle(3, parcel);
    }
}
