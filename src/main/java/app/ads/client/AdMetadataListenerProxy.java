/*
 * Binder proxy that wraps an IBinder under the IAdMetadataListener descriptor and sends no
 * transactions of its own.
 */
package app.ads.client;

import android.os.IBinder;

import ads.binder.BinderProxy;

public final class AdMetadataListenerProxy extends BinderProxy implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
