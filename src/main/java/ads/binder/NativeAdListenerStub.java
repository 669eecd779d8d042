package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeAdListenerStub extends BinderStub implements NativeAdListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener";

    /**
     * A null binder gives null. A same-process NativeAdListener is returned as it is. Any other binder
     * gets a proxy.
     */
    public static NativeAdListener asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof NativeAdListener) {
            return (NativeAdListener) iface;
        }
        return new NativeAdListenerProxy(obj);
    }

    protected NativeAdListenerStub() {
        super(DESCRIPTOR);
    }
}
