package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the callback that AdManagerInterface.showInterstitial takes.
 */
public interface AdShowCallback extends IInterface {
}
