/*
 * Binder interface with no methods beyond IInterface, used as a callback type.
 */
package app.ads.client;

import android.os.IInterface;

public interface VideoLifecycleCallbacks extends IInterface {
}
