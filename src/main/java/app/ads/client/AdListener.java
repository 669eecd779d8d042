package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface for the listener that AdManagerInterface.setAdListener takes.
 */
public interface AdListener extends IInterface {
}
