package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the interstitial and sized-ad callbacks of RtbAdLoaderInterface.
 */
public interface InterstitialAdCallback extends IInterface {
}
