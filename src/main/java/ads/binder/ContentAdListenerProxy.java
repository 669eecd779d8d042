package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnUnifiedNativeAdLoadedListener; the interface declares no calls, so only the descriptor is set.
 */
public final class ContentAdListenerProxy extends BinderProxy implements ContentAdListener {
    ContentAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }
}
