/*
 * Rebuilds a zzbjz from a parcel of tagged fields: each header gives a field id, ids 1 to 4 are
 * read as string, boolean, int and string, and the four values go to the constructor in id order.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbjz;

import parcel.ParcelUtil;

public final class ErrorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        String field1 = null;
        boolean field2 = false;
        String field4 = null;
        int field3 = 0;
        // Unknown ids are skipped rather than failing, and a repeated id overwrites the earlier
        // value; fields never seen keep null, false or 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            int fieldId = ParcelUtil.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelUtil.skipField(parcel, header);
                        } else {
                            field4 = ParcelUtil.readString(parcel, header);
                        }
                    } else {
                        field3 = ParcelUtil.readInt(parcel, header);
                    }
                } else {
                    field2 = ParcelUtil.readBoolean(parcel, header);
                }
            } else {
                field1 = ParcelUtil.readString(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzbjz(field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator to build arrays of the parcelled type.
        return new zzbjz[size];
    }
}
