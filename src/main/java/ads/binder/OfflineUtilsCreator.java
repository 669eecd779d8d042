/*
 * Remote factory that returns an OfflineUtils from a wrapper, an AdapterCreator and an int
 * version.
 */
package ads.binder;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface OfflineUtilsCreator extends IInterface {
    OfflineUtils createOfflineUtils(ObjectWrapper wrapper, AdapterCreator am, int apkVersion);
}
