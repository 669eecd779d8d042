package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnPublisherAdViewLoadedListener; the interface declares no calls, so only the descriptor is set.
 */
public final class AdViewListenerProxy extends BinderProxy implements AdViewListener {
    AdViewListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }
}
