/*
 * Rebuilds a zzdu from a parcel by scanning the object's fields and keeping the int found in field
 * 2.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzdu;

import parcel.ParcelUtil;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays 0 when field 2 is absent; if field 2 appears more than once, the last value wins.
        int i = 0;
        int end = ParcelUtil.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            // Field 2 holds the int value; any other field is skipped.
            if (ParcelUtil.getFieldId(header) != 2) {
                ParcelUtil.skipField(parcel, header);
            } else {
                i = ParcelUtil.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position obtained from the object header.
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzdu(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzdu[i];
    }
}
