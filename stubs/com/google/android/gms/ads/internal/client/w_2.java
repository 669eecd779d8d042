// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls. Named as the app's code writes it, with its method names.
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of a local video controller, C being the type of its lifecycle callbacks: they are set
 * with e2 and read with f; Q0 sets mute; b, e and h give the float values, g the playback state;
 * j, k and l are the playback commands; n, o and q the boolean states.
 */
public abstract class w_2<C extends IInterface> extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void e2(C callbacks);

    public abstract C f();

    public abstract void Q0(boolean mute);

    public abstract float b();

    public abstract float e();

    public abstract int g();

    public abstract float h();

    public abstract void j();

    public abstract void k();

    public abstract void l();

    public abstract boolean n();

    public abstract boolean o();

    public abstract boolean q();
}
