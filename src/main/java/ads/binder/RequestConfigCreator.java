/*
 * Reads a zzbdz from a parcel of tagged fields: it walks headers up to the object's end position,
 * reads ids 1 to 10 by their type, and passes all ten values to the zzbdz constructor in id order.
 * The locals are declared in a different order from the ids, so the constructor call, not the
 * declarations, defines which value goes where.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.internal.ads.zzbdz;

import parcel.ParcelUtil;

public final class RequestConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop and bounds the read loop.
        int end = ParcelUtil.validateObjectHeader(parcel);
        int field9 = 0;
        int field1 = 0;
        boolean field2 = false;
        boolean field4 = false;
        int field3 = 0;
        boolean field7 = false;
        int field5 = 0;
        int field8 = 0;
        boolean field10 = false;
        zzfl field6 = null;
        // Fields absent from the parcel keep their defaults, so a parcel holding only ids 1 to 9
        // gives field10 false; unknown ids are skipped and a repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            switch (ParcelUtil.getFieldId(header)) {
                case 1:
                    field1 = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = ParcelUtil.readInt(parcel, header);
                    break;
                case 4:
                    field4 = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 5:
                    field5 = ParcelUtil.readInt(parcel, header);
                    break;
                case 6:
                    // Id 6 is a nested parcelable, read with zzfl's CREATOR and cast; it stays
                    // null when absent.
                    field6 = (zzfl) ParcelUtil.readParcelable(parcel, header, zzfl.CREATOR);
                    break;
                case 7:
                    field7 = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 8:
                    field8 = ParcelUtil.readInt(parcel, header);
                    break;
                case 9:
                    field9 = ParcelUtil.readInt(parcel, header);
                    break;
                case 10:
                    field10 = ParcelUtil.readBoolean(parcel, header);
                    break;
                default:
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzbdz(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbdz[size];
    }
}
