package ads.binder;

import android.os.IInterface;

import wrapper.ObjectHandle;

/**
 * Builds offline utilities from a handle, an adapter creator and an APK version.
 */
public interface OfflineUtilsCreator extends IInterface {
    OfflineUtils createOfflineUtils(ObjectHandle wrapper, AdapterCreator am, int apkVersion);
}
