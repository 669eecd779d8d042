package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnCustomClickListener; the interface declares no calls, so only the descriptor is set.
 */
public final class CallbackBaseProxy extends BinderProxy implements CallbackBase {
    CallbackBaseProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }
}
