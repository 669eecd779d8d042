package app.ads.client;

import android.os.IInterface;

/**
 * Binder marker interface for the video options that AdManagerInterface takes.
 */
public interface VideoOptions extends IInterface {
}
