/*
 * Client-side proxy that binds a remote IBinder to the adapter initialization callback's
 * descriptor through BinderProxy.
 */
package ads.binder;

import android.os.IBinder;

public final class AdapterInitializationCallbackProxy extends BinderProxy
        implements AdRequestConfig {
    AdapterInitializationCallbackProxy(IBinder remote) {
        super(remote,
                "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
