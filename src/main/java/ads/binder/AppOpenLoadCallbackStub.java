/*
 * Base class for local app-open load callbacks, registered under their descriptor. asInterface
 * turns an IBinder into an AppOpenLoadCallback.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppOpenLoadCallbackStub extends BinderStub implements AppOpenLoadCallback {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback";

    /**
     * Null yields null; a binder whose local interface is an AppOpenLoadCallback in this process
     * is cast and returned; otherwise the binder is wrapped in a new AppOpenLoadCallbackProxy.
     */
    public static AppOpenLoadCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return iInterfaceQueryLocalInterface instanceof AppOpenLoadCallback ?
                (AppOpenLoadCallback) iInterfaceQueryLocalInterface : new AppOpenLoadCallbackProxy(iBinder);
    }

    protected AppOpenLoadCallbackStub() {
        super(DESCRIPTOR);
    }
}
