package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface that AdService.getMediationInfo returns.
 */
public interface MediationInfo extends IInterface {
}
