package app.ads.client;

import android.os.IBinder;

public final class CorrelationIdProviderProxy extends f9.a_2 {

    /**
     * Package-private client proxy tagged with the ICorrelationIdProvider descriptor.
     */
    CorrelationIdProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
