package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. PlayStorePurchaseListenerStub turns binders into it.
 */
public interface PlayStorePurchaseListener extends IInterface {
}
