package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the native ad spec that AdService's native loads take.
 */
public interface AdRequestSpec extends IInterface {
}
