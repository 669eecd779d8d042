package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomClickListenerStub extends BinderStub implements CustomClickListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnCustomFormatClickListener";

    /**
     * A null binder gives null. A same-process CustomClickListener is returned as it is. Any other binder
     * gets a proxy.
     */
    public static CustomClickListener asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof CustomClickListener) {
            return (CustomClickListener) iface;
        }
        return new CustomClickListenerProxy(obj);
    }

    protected CustomClickListenerStub() {
        super(DESCRIPTOR);
    }
}
