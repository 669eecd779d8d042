/*
 * Base class for local template ad implementations, registered under the template ad descriptor;
 * asInterface maps an IBinder to a NativeTemplateAd.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeTemplateAdStub extends BinderStub implements NativeTemplateAd {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd";

    /**
     * Null gives null; a binder with a local NativeTemplateAd is returned directly; anything else
     * gets a new NativeTemplateAdProxy.
     */
    public static NativeTemplateAd asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return iInterfaceQueryLocalInterface instanceof NativeTemplateAd ? (NativeTemplateAd) iInterfaceQueryLocalInterface : new NativeTemplateAdProxy(iBinder);
    }

    protected NativeTemplateAdStub() {
        super(DESCRIPTOR);
    }
}
