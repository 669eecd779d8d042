/*
 * Names the remote settings-manager creator implementation for the DynamiteCreator base and turns
 * the binder it is given into a proxy.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.DynamiteCreator;

public final class MobileAdsSettingManagerCreator extends DynamiteCreator
{
    public MobileAdsSettingManagerCreator()
    {
        super("com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl");
    }

    @Override
    protected final Object createRemote(IBinder iBinder)
    {
        MobileAdsSettingManagerCreatorProxy creator;
        // A null binder yields null rather than a proxy.
        if (iBinder == null)
        {
            creator = null;
        } else
        {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
            // Reuses the in-process object when it already is a proxy; otherwise it wraps the
            // binder in a new one.
            if (iInterface instanceof MobileAdsSettingManagerCreatorProxy)
            {
                creator = (MobileAdsSettingManagerCreatorProxy)iInterface;
            } else
            {
                creator = new MobileAdsSettingManagerCreatorProxy(iBinder);
            }
        }
        return creator;
    }
}
