package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OfflineUtilsCreatorStub extends BinderStub implements OfflineUtilsCreator {

    protected OfflineUtilsCreatorStub() {
        super("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
    }

    public static OfflineUtilsCreator asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
        if (iinterface instanceof OfflineUtilsCreator) return (OfflineUtilsCreator) iinterface;
        return new OfflineUtilsCreatorProxy(binder);
    }

}
