/*
 * Parcelable.Creator that rebuilds a zzbvy from two string fields in a header-delimited parcel. It
 * reads fields until the end offset given by the object header, then checks that the end was
 * reached.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbvy;

import parcel.ParcelUtil;

public final class ParcelableStringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String key = null;
        String value = null;
        // The returned end is the position just past this object's data, and the loop stops there.
        int end = ParcelUtil.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            // Field 1 becomes the key and field 2 the value; if a field appears twice, the later
            // one wins. A missing field leaves its variable null, so a parcel with only field 2
            // gives zzbvy(null, value).
            switch (ParcelUtil.getFieldId(header)) {
                case 1:
                    key = ParcelUtil.readString(parcel, header);
                    break;
                case 2:
                    value = ParcelUtil.readString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by their header, so extra fields are
                    // tolerated.
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzbvy(key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbvy[size];
    }
}
