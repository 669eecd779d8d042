package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Creates an ad overlay for the wrapped activity; the overlay comes back as a raw binder.
 */
public interface AdOverlayCreator extends IInterface {
    IBinder createAdOverlay(ObjectWrapper wrapper);
}
