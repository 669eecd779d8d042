/*
 * Rebuilds a SignResponseData from a Parcel. createFromParcel loops while the parcel position is
 * below the bound p, and for each k it switches on r8.a_2.v(k): cases 2, 4 and 5 fill the key
 * handle, signature data and extra byte arrays, case 3 fills the client data string, and any other
 * case goes to r8.a_2.K. A field whose case never occurs stays null.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.SignResponseData;

public final class SignResponseDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = r8.a_2.L(parcel);
        byte[] keyHandle = null;
        String clientData = null;
        byte[] signatureData = null;
        byte[] extra = null;
        while (parcel.dataPosition() < p) {
            int k = r8.a_2.C(parcel);
            switch (r8.a_2.v(k)) {
                case 2:
                    keyHandle = r8.a_2.g(parcel, k);
                    break;
                case 3:
                    clientData = r8.a_2.p(parcel, k);
                    break;
                case 4:
                    signatureData = r8.a_2.g(parcel, k);
                    break;
                case 5:
                    extra = r8.a_2.g(parcel, k);
                    break;
                default:
                    r8.a_2.K(parcel, k);
                    break;
            }
        }
        r8.a_2.u(parcel, p);
        // The four values reach the constructor in case order 2, 3, 4, 5.
        return new SignResponseData(keyHandle, clientData, signatureData, extra);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignResponseData[size];
    }
}
