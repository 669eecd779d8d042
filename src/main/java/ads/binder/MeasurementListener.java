/*
 * Binder interface with no methods of its own.
 */
package ads.binder;

import android.os.IInterface;

public interface MeasurementListener extends IInterface {
}
