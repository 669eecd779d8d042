package app.ads.client;

import android.os.IInterface;

import ads.dynamic.WrappedObject;

/**
 * Binder interface that registers a string key with two wrapped objects.
 */
public interface AdClickCallbacks
  extends IInterface {

  void registerCallbacks(String p1, WrappedObject p2, WrappedObject p3);
}
