package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface that AdapterInfo.getVideoController returns.
 */
public interface VideoControllerHandle extends IInterface {
}
