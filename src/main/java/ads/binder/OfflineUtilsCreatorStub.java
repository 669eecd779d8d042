/*
 * Binds the offline-utils creator descriptor for the server side and turns a received IBinder into
 * an OfflineUtilsCreator.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OfflineUtilsCreatorStub extends BinderStub implements OfflineUtilsCreator {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator";

    protected OfflineUtilsCreatorStub() {
        super(DESCRIPTOR);
    }

    public static OfflineUtilsCreator asInterface(IBinder binder) {
        if (binder == null) return null;
        // A local object is returned directly, any other binder is wrapped in an
        // OfflineUtilsCreatorProxy, and a null binder returns null.
        IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iinterface instanceof OfflineUtilsCreator) return (OfflineUtilsCreator) iinterface;
        return new OfflineUtilsCreatorProxy(binder);
    }

}
