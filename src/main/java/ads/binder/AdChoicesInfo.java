package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface that AdMetadataHolder.getAdChoicesInfo returns.
 */
public interface AdChoicesInfo extends IInterface {
}
