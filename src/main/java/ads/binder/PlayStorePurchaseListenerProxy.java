package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IPlayStorePurchaseListener; only the descriptor is set.
 */
public final class PlayStorePurchaseListenerProxy extends BinderProxy implements PlayStorePurchaseListener {
    PlayStorePurchaseListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
    }
}
