package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface. AdLoaderBuilderStub reads it on code 7; CorrelationIdProviderProxy implements it.
 */
public interface CorrelationIdProvider extends IInterface {
}
