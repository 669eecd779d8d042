/*
 * Local-side base for the adapter initialization callback, whose asInterface resolves an IBinder
 * to an AdRequestConfig.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdapterInitializationCallbackStub extends BinderStub
        implements AdRequestConfig {
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback";

    public static AdRequestConfig asInterface(IBinder obj) {
        if (obj == null) return null;
        // A null binder yields null; a local AdRequestConfig registered under DESCRIPTOR is
        // returned directly, and any other binder is wrapped in a new proxy.
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if ((iface != null) && (iface instanceof AdRequestConfig)) {
            return (AdRequestConfig) iface;
        }
        return new AdapterInitializationCallbackProxy(obj);
    }

    protected AdapterInitializationCallbackStub() {
        super(DESCRIPTOR);
    }
}
