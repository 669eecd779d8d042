/*
 * Parcelable creator that rebuilds a zzw holding one int. It reads tagged fields up to the end
 * offset given in the object header, keeps only field 2 and skips every other field.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzw;

import parcel.ParcelUtil;

public final class ConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end =
            ParcelUtil.validateObjectHeader(parcel);
    // Stays 0 when field 2 is absent from the parcel.
    int value = 0;
    // Only field 2 is read; every other field is skipped.
    while (
            parcel.dataPosition() < end) {
      int header =
              ParcelUtil.readHeader(parcel);
      if (ParcelUtil.getFieldId(header) != 2) {
        ParcelUtil.skipField(parcel, header);
      } else {
        // If field 2 appears more than once, the last value read wins.
        value = ParcelUtil.readInt(parcel, header);
      }
    }
    ParcelUtil.ensureAtEnd(parcel, end);
    return new zzw(value);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array for the framework, with every slot null.
    return new zzw[size];
  }

}
