/*
 * Binder interface that adds no methods beyond IInterface.
 */
package ads.binder;

import android.os.IInterface;

public interface RemoteAdInterface extends IInterface {
}
