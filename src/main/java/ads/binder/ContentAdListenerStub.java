package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ContentAdListenerStub extends BinderStub implements ContentAdListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener";

    /**
     * A null binder gives null. A same-process ContentAdListener is returned as it is. Any other binder
     * gets a proxy.
     */
    public static ContentAdListener asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if (iface instanceof ContentAdListener) {
            return (ContentAdListener) iface;
        }
        return new ContentAdListenerProxy(obj);
    }

    protected ContentAdListenerStub() {
        super(DESCRIPTOR);
    }
}
