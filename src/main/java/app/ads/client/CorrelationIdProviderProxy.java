/*
 * Client-side binder proxy for the correlation id provider, adding no calls beyond its base class.
 */
package app.ads.client;

import android.os.IBinder;

public final class CorrelationIdProviderProxy extends ads.binder.BinderProxy implements CorrelationIdProvider {

    CorrelationIdProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
