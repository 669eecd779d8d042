/*
 * Empty binder interface that ContentAdLoadedListenerStub resolves binders to; it adds no methods
 * to IInterface.
 */
package ads.binder;

import android.os.IInterface;

public interface ContentAdLoadedListener extends IInterface {}
