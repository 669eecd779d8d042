/*
 * Client-side binder proxy for the lite SDK info interface, with no calls beyond its base class.
 */
package app.ads.client;

import android.os.IBinder;

public final class LiteSdkInfoProxy extends ads.binder.BinderProxy implements LiteSdkInfo {

    LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }
}
