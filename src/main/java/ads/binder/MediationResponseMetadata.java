package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface. MediationListenerStub checks a code 7 binder against it.
 */
public interface MediationResponseMetadata extends IInterface {
}
