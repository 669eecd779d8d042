package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. Listener set on code 14 of AdLoaderBuilderStub. CustomClickListenerStub turns binders into it.
 */
public interface CustomClickListener extends IInterface {
}
