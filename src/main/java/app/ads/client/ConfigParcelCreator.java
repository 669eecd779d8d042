package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzen;

import r8.a_2;

/**
 * Rebuilds zzen from a parcel of fields, each read after a header.
 */
public final class ConfigParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The loop stops at end. Ids other than 1-3 go to the default branch, and missing fields
        // keep 0 or null.
        int end = a_2.L(parcel);
        int i = 0;
        int i1 = 0;
        String s = null;
        while (parcel.dataPosition() < end)
        {
            int header = a_2.C(parcel);
            switch (a_2.v(header))
            {
            default:
                a_2.K(parcel, header);
                break;
			
            case 1:
                i = a_2.E(parcel, header);
                break;
			
            case 2:
                i1 = a_2.E(parcel, header);
                break;
				
            case 3:
                s = a_2.p(parcel, header);
                break;
            }
        }
        a_2.u(parcel, end);
        // Argument order follows field ids 1, 2, 3.
        return new zzen(i, i1, s);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzen[i];
    }
}
