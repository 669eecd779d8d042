package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdViewListenerStub extends BinderStub implements AdViewListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener";

    /**
     * A null binder gives null. A same-process AdViewListener is returned as it is. Any other binder
     * gets a proxy.
     */
    public static AdViewListener asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof AdViewListener) {
            return (AdViewListener) iface;
        }
        return new AdViewListenerProxy(obj);
    }

    protected AdViewListenerStub() {
        super(DESCRIPTOR);
    }
}
