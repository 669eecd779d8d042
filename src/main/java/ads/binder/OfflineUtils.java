package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the offline utilities that OfflineUtilsCreator builds.
 */
public interface OfflineUtils extends IInterface {
}
