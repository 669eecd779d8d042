package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. Click listener that comes with a custom template listener on code 5 of AdLoaderBuilderStub. CallbackBaseStub turns binders into it.
 */
public interface CallbackBase extends IInterface {
}
