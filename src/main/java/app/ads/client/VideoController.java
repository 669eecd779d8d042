package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface for the video controller that AdManagerInterface gets and sets.
 */
public interface VideoController extends IInterface {
}
