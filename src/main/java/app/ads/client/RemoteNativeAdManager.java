package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface that AdManagerCreator.createNativeAdManager returns.
 */
public interface RemoteNativeAdManager extends IInterface {
}
