/*
 * Rebuilds a zzbvd from a parcel written in a field-tagged object format. It first reads where the
 * object ends, then reads field headers until the read position reaches that end.
 */
package ads.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbvd;

import parcel.ParcelUtil;

public final class AdItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        // These are the values used when a field is missing from the parcel: 0 for the number and
        // null for the text.
        int number = 0;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            // Field 2 holds the text and field 3 the number. Any other id is skipped instead of
            // failing, so extra fields do not stop the read.
            switch (ParcelUtil.getFieldId(header)) {
                case 2:
                    text = ParcelUtil.readString(parcel, header);
                    break;
                case 3:
                    number = ParcelUtil.readInt(parcel, header);
                    break;
                default:
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new zzbvd(text, number);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbvd[i];
    }
}
