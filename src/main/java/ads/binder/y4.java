package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface that AdManagerCreator.createNativeAd returns.
 */
public interface y4 extends IInterface {
}
