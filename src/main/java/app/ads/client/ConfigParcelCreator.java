/*
 * Rebuilds a zzen from a header-framed parcel. Fields are read by id until the end position taken
 * from the header: ids 1 and 2 are ints, id 3 is a string, and unknown ids are skipped.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzen;

import parcel.ParcelUtil;

public final class ConfigParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelUtil.validateObjectHeader(parcel);
        // Defaults for fields absent from the parcel: 0, 0 and null.
        int i = 0;
        int i1 = 0;
        String s = null;
        while (parcel.dataPosition() < end)
        {
            int header = ParcelUtil.readHeader(parcel);
            switch (ParcelUtil.getFieldId(header))
            {
            default:
                // Skipping unknown ids lets parcels that carry extra fields still be read.
                ParcelUtil.skipField(parcel, header);
                break;
			
            case 1:
                i = ParcelUtil.readInt(parcel, header);
                break;
			
            case 2:
                i1 = ParcelUtil.readInt(parcel, header);
                break;
				
            case 3:
                s = ParcelUtil.readString(parcel, header);
                break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzen(i, i1, s);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // An array of length i as Parcelable.Creator requires, every slot null.
        return new zzen[i];
    }
}
