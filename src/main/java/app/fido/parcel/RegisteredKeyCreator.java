/*
 * Rebuilds a RegisteredKey from a Parcel. createFromParcel loops while the parcel position is
 * below the bound p, and for each k it switches on r8.a_2.v(k): case 2 fills the key handle, 3 the
 * version, 4 the transports, and any other case goes to r8.a_2.K. A field whose case never occurs
 * stays null in the constructed key.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = r8.a_2.L(parcel);
        KeyHandle keyHandle = null;
        String version = null;
        String transports = null;
        while (parcel.dataPosition() < p) {
            int k = r8.a_2.C(parcel);
            switch (r8.a_2.v(k)) {
                case 2:
                    keyHandle = r8.a_2.o(parcel, k, KeyHandle.CREATOR);
                    break;
                case 3:
                    version = r8.a_2.p(parcel, k);
                    break;
                case 4:
                    transports = r8.a_2.p(parcel, k);
                    break;
                default:
                    r8.a_2.K(parcel, k);
                    break;
            }
        }
        r8.a_2.u(parcel, p);
        return new RegisteredKey(keyHandle, version, transports);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array slots start as null.
        return new RegisteredKey[size];
    }
}
