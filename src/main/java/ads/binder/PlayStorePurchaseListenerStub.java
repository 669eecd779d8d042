/*
 * Local-side base for the purchase listener interface; asInterface turns an IBinder into a
 * PlayStorePurchaseListener keyed by the descriptor below.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PlayStorePurchaseListenerStub extends BinderStub
        implements PlayStorePurchaseListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener";

    public static PlayStorePurchaseListener asInterface(IBinder obj) {
        if (obj == null) return null;
        // A null binder gives null; a PlayStorePurchaseListener found locally under DESCRIPTOR is
        // returned directly, otherwise the binder is wrapped in a new
        // PlayStorePurchaseListenerProxy.
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if ((iface != null) && (iface instanceof PlayStorePurchaseListener)) {
            return (PlayStorePurchaseListener) iface;
        }
        return new PlayStorePurchaseListenerProxy(obj);
    }

    protected PlayStorePurchaseListenerStub() {
        super(DESCRIPTOR);
    }
}
