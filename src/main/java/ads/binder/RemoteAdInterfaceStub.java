package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteAdInterfaceStub extends BinderStub implements RemoteAdInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener";

    /**
     * A null binder gives null. A same-process RemoteAdInterface is returned as it is. Any other binder
     * gets a proxy.
     */
    public static RemoteAdInterface asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof RemoteAdInterface) {
            return (RemoteAdInterface) iface;
        }
        return new RemoteAdInterfaceProxy(obj);
    }

    protected RemoteAdInterfaceStub() {
        super(DESCRIPTOR);
    }
}
