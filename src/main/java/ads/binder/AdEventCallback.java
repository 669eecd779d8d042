/*
 * Binder interface with one callback that receives a wrapped ad object and its AdEventArgs.
 */
package ads.binder;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface AdEventCallback extends IInterface {
    void onAdEvent(ObjectWrapper adWrapper, AdEventArgs args);
}
