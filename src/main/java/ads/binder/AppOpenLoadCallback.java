/*
 * Binder interface with no methods, typed by AppOpenLoadCallbackStub and its proxy.
 */
package ads.binder;

import android.os.IInterface;

public interface AppOpenLoadCallback extends IInterface {
}
