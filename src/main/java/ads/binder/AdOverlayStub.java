/*
 * Base class for local AdOverlay implementations, registered under the overlay descriptor string.
 * asInterface turns an IBinder into an AdOverlay.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdOverlayStub extends BinderStub implements AdOverlay {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.overlay.client.IAdOverlay";

    /**
     * Null gives null. A binder whose local interface is already an AdOverlay in this process is
     * returned as is; any other binder is wrapped in a new AdOverlayProxy.
     */
    public static AdOverlay asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return iInterfaceQueryLocalInterface instanceof AdOverlay ? (AdOverlay) iInterfaceQueryLocalInterface : new AdOverlayProxy(iBinder);
    }

    protected AdOverlayStub() {
        super(DESCRIPTOR);
    }
}
