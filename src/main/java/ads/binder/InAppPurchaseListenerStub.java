/*
 * Local-side base for the in-app purchase listener; its asInterface maps an IBinder to an
 * InAppPurchaseListener using the listener's descriptor.
 */
package ads.binder;

import android.os.IBinder;

public abstract class InAppPurchaseListenerStub extends BinderStub implements InAppPurchaseListener
{
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener";

    public static InAppPurchaseListener asInterface(IBinder obj)
    {
        if (obj == null)
            return null;
        // Returns null for a null binder, the local InAppPurchaseListener when one is registered
        // under DESCRIPTOR, and otherwise a new InAppPurchaseListenerProxy around the binder.
        android.os.IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
        if ((localIInterface != null) && ((localIInterface instanceof InAppPurchaseListener)))
            return (InAppPurchaseListener)localIInterface;
        return new InAppPurchaseListenerProxy(obj);
    }

    protected InAppPurchaseListenerStub()
    {
        super(DESCRIPTOR);
    }
}
