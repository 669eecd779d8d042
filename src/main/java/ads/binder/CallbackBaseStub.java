package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CallbackBaseStub extends BinderStub implements CallbackBase {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener";

    /**
     * A null binder gives null. A same-process CallbackBase is returned as it is. Any other binder
     * gets a proxy.
     */
    public static CallbackBase asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof CallbackBase) {
            return (CallbackBase) iface;
        }
        return new CallbackBaseProxy(obj);
    }

    protected CallbackBaseStub() {
        super(DESCRIPTOR);
    }
}
