package ads.binder;

import android.os.IInterface;

/**
 * Binder marker interface for the paid event listener that AdManagerInterface takes.
 */
public interface PaidEventListener extends IInterface {
}
