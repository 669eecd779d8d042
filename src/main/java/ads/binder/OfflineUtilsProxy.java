package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IOfflineUtils; only the descriptor is set.
 */
public final class OfflineUtilsProxy extends BinderProxy implements OfflineUtils {
    OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }
}
