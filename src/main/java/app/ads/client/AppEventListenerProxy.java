package app.ads.client;

import android.os.IBinder;

import ads.binder.BinderProxy;

public final class AppEventListenerProxy extends BinderProxy implements RemoteAppEventListener {
    /**
     * Binds the binder to the app event listener descriptor string so calls go to the matching
     * remote interface.
     */
    AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    /**
     * Code 1 carries the name and then the info, the order the stub reads them.
     */
    @Override
    public final void onAppEvent(String name, String info) {
        android.os.Parcel parcel = obtainRequest();
        parcel.writeString(name);
        parcel.writeString(info);
        transactAndRecycle(1, parcel);
    }
}
