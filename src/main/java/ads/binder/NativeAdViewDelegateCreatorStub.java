/*
 * Binds the delegate-creator descriptor for the server side and turns a received IBinder into a
 * NativeAdViewDelegateCreator.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeAdViewDelegateCreatorStub extends BinderStub implements NativeAdViewDelegateCreator {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator";

    protected NativeAdViewDelegateCreatorStub() {
        super(DESCRIPTOR);
    }

    public static NativeAdViewDelegateCreator asInterface(IBinder binder) {
        if (binder == null) return null;
        // A binder in the same process returns the local object directly, with no parcel round
        // trip. Any other binder is wrapped in a NativeAdViewDelegateCreatorProxy. A null binder
        // returns null.
        IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iinterface instanceof NativeAdViewDelegateCreator) return (NativeAdViewDelegateCreator) iinterface;
        return new NativeAdViewDelegateCreatorProxy(binder);
    }

}
