/*
 * Proxy binding a remote IBinder to the signals callback descriptor; it adds no calls of its own.
 */
package ads.binder;

import android.os.IBinder;

public final class RtbSignalsCallbackProxy extends BinderProxy
        implements RtbSignalsCallback {
    RtbSignalsCallbackProxy(IBinder remote) {
        super(
                remote,
                "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }
}
