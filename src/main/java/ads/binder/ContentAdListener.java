package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. Listener for loaded unified native ads; AdLoaderBuilderStub reads it on code 10. ContentAdListenerStub turns binders into it.
 */
public interface ContentAdListener extends IInterface {
}
