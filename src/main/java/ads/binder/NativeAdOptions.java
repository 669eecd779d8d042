package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the native ad options that AdManagerInterface takes.
 */
public interface NativeAdOptions extends IInterface {
}
