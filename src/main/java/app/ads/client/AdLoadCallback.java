package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface for the callback that AdManagerInterface.loadAdWithCallback reports to.
 */
public interface AdLoadCallback extends IInterface {
}
