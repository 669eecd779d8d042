package ads.binder;

import android.os.IBinder;

/**
 * Proxy for IInAppPurchaseListener; only the descriptor is set.
 */
public final class InAppPurchaseListenerProxy extends BinderProxy implements InAppPurchaseListener {
    InAppPurchaseListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }
}
