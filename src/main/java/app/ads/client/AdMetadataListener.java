/*
 * Marker binder interface with no methods, typed for the ad metadata listener.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdMetadataListener extends IInterface {
}
