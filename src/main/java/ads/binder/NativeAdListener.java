package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. Listener for loaded custom template ads; AdLoaderBuilderStub reads it on code 5 after the template id. NativeAdListenerStub turns binders into it.
 */
public interface NativeAdListener extends IInterface {
}
