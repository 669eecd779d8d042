package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. Listener for a loaded publisher ad view; AdLoaderBuilderStub reads it on code 8 together with the ad size. AdViewListenerStub turns binders into it.
 */
public interface AdViewListener extends IInterface {
}
