package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeAdViewDelegateCreatorStub extends BinderStub implements NativeAdViewDelegateCreator {

    protected NativeAdViewDelegateCreatorStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    /**
     * Null binder gives null; a local object in this process is returned directly; a remote one is
     * wrapped in a proxy.
     */
    public static NativeAdViewDelegateCreator asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        if (iinterface instanceof NativeAdViewDelegateCreator) return (NativeAdViewDelegateCreator) iinterface;
        return new NativeAdViewDelegateCreatorProxy(binder);
    }

}
