package ads.binder;

import android.os.IBinder;

/**
 * Proxy for INativeAdViewHolderDelegateCreator; only the descriptor is set.
 */
public final class NativeViewHolderDelegateProxy extends BinderProxy implements NativeViewHolderDelegate {
    NativeViewHolderDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }
}
