package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the banner and rewarded interstitial callbacks of RtbAdLoaderInterface.
 */
public interface AdLoadCallback extends IInterface {
}
