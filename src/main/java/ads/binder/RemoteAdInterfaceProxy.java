package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOnAppInstallAdLoadedListener; only the descriptor is set.
 */
public final class RemoteAdInterfaceProxy extends BinderProxy implements RemoteAdInterface {
    RemoteAdInterfaceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }
}
