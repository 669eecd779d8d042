/*
 * Proxy bound to the app-open load callback descriptor; it adds no calls beyond the binder and
 * descriptor.
 */
package ads.binder;

import android.os.IBinder;

public final class AppOpenLoadCallbackProxy extends BinderProxy implements AppOpenLoadCallback {
    AppOpenLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }
}
