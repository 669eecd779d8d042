package app.ads.client;

import android.os.IBinder;

import ads.binder.BinderProxy;

public final class AppEventListenerProxy extends BinderProxy implements AppEventListener {
    /**
     * Binds the binder to the app event listener descriptor string so calls go to the matching
     * remote interface.
     */
    AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }
}
