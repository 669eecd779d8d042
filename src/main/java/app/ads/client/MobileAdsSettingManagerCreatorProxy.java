package app.ads.client;

import android.os.IBinder;

import ads.binder.BinderProxy;

/**
 * Proxy for IMobileAdsSettingManagerCreator; only the descriptor is set.
 */
public final class MobileAdsSettingManagerCreatorProxy extends BinderProxy {
    MobileAdsSettingManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }
}
