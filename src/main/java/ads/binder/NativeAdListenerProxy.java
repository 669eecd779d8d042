package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnCustomTemplateAdLoadedListener; the interface declares no calls, so only the descriptor is set.
 */
public final class NativeAdListenerProxy extends BinderProxy implements NativeAdListener {
    NativeAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }
}
