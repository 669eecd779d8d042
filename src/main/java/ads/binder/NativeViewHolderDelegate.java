package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the native ad view holder delegate creator that NativeViewHolderDelegateCreator loads.
 */
public interface NativeViewHolderDelegate extends IInterface {
}
