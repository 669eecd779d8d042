package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

import wrapper.ObjectHandle;

/**
 * Returns the delegate as a raw IBinder rather than a typed interface.
 */
public interface NativeAdViewDelegateCreator extends IInterface {

    IBinder createNativeAdViewDelegate(
            ObjectHandle NativeAdViewHolderWrapper,
            ObjectHandle NativeAdListenerView,
            ObjectHandle NativeAdListenerVToBindedView,
            int position);
}
