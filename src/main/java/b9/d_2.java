/*
 * Wraps an IBinder together with the IObjectWrapper descriptor string.
 */
package b9;

import android.os.IBinder;

public final class d_2 extends l9.a_2 implements a_2 {
    d_2(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
