/*
 * Declares an IInterface tied to the IObjectWrapper descriptor; a_3.O returns null for a null
 * binder, the binder's local a_2 when it has one, and otherwise a d_2 wrapping it.
 */
package b9;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    public static abstract class a_3 extends l9.b_2 implements a_2 {
        public a_3() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static a_2 O(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof a_2) {
                return (a_2) queryLocalInterface;
            }
            return new d_2(binder);
        }
    }
}
