package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the adapter initialization callback. AdapterInitializationCallbackStub turns binders into it.
 */
public interface AdRequestConfig extends IInterface {
}
