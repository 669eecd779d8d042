package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnCustomFormatClickListener; the interface declares no calls, so only the descriptor is set.
 */
public final class CustomClickListenerProxy extends BinderProxy implements CustomClickListener {
    CustomClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomFormatClickListener");
    }
}
