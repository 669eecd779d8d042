package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface for ILiteSdkInfo. LiteSdkInfoProxy implements it.
 */
public interface LiteSdkInfo extends IInterface {
}
