/*
 * Creator that builds the native ad view holder delegate through DynamiteCreator, giving it the
 * implementation class name at construction. createRemote turns the returned binder into the
 * delegate.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.DynamiteCreator;

public final class NativeViewHolderDelegateCreator extends DynamiteCreator {
    public NativeViewHolderDelegateCreator() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    /**
     * Null gives null; a local object that is a NativeViewHolderDelegate is cast and returned;
     * otherwise the binder is wrapped in a NativeViewHolderDelegateProxy.
     */
    @Override
    protected final Object createRemote(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface =
                iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return iInterfaceQueryLocalInterface instanceof NativeViewHolderDelegate ?
                (NativeViewHolderDelegate) iInterfaceQueryLocalInterface : new NativeViewHolderDelegateProxy(iBinder);
    }
}
