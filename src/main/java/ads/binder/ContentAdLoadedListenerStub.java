/*
 * Local-side base for the content ad loaded listener; asInterface resolves an IBinder to a
 * ContentAdLoadedListener under the listener's descriptor.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ContentAdLoadedListenerStub extends BinderStub
        implements ContentAdLoadedListener {
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener";

    public static ContentAdLoadedListener asInterface(IBinder obj) {
        if (obj == null) return null;
        // Null in, null out; an in-process ContentAdLoadedListener registered under DESCRIPTOR is
        // returned as is, and any other binder gets a new ContentAdLoadedListenerProxy.
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if ((iface != null) && (iface instanceof ContentAdLoadedListener)) {
            return (ContentAdLoadedListener) iface;
        }
        return new ContentAdLoadedListenerProxy(obj);
    }

    protected ContentAdLoadedListenerStub() {
        super(DESCRIPTOR);
    }
}
