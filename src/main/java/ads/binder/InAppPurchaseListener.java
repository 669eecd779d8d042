/*
 * Empty binder interface for the in-app purchase listener; InAppPurchaseListenerStub resolves
 * binders to it.
 */
package ads.binder;

import android.os.IInterface;

public interface InAppPurchaseListener extends IInterface {
}
