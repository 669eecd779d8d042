package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnContentAdLoadedListener; the interface declares no calls, so only the descriptor is set.
 */
public final class ContentAdLoadedListenerProxy extends BinderProxy implements ContentAdLoadedListener {
    ContentAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }
}
