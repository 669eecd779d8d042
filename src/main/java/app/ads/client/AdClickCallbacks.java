/*
 * Binder interface that registers callbacks from a string and two wrapped objects.
 */
package app.ads.client;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface AdClickCallbacks
  extends IInterface {

  void registerCallbacks(String p1, ObjectWrapper p2, ObjectWrapper p3);
}
