/*
 * Remote factory that builds a native ad view delegate from three ObjectWrapper arguments and an
 * int position, and returns the delegate as a raw IBinder.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface NativeAdViewDelegateCreator extends IInterface {

    IBinder createNativeAdViewDelegate(
            ObjectWrapper NativeAdViewHolderWrapper,
            ObjectWrapper NativeAdListenerView,
            ObjectWrapper NativeAdListenerVToBindedView,
            int position);
}
