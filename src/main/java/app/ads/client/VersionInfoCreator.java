/*
 * Parcelable creator that rebuilds a zzs from tagged fields: two ints, a string and a long. The
 * object header gives the end offset. The loop dispatches each field by its id, skips unknown ids,
 * and then checks that reading stopped at that offset.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzs;

import parcel.ParcelUtil;

public final class VersionInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end =
            ParcelUtil.validateObjectHeader(parcel);
    // Defaults for absent fields are 0 for the numbers and null for the text.
    long longValue = 0;
    int firstInt = 0;
    int secondInt = 0;
    String text = null;
    // Fields are read by id; unknown ids are skipped.
    while (
            parcel.dataPosition() < end) {
      int header =
              ParcelUtil.readHeader(parcel);
      switch (ParcelUtil.getFieldId(header)) {
        case 1:
          firstInt = ParcelUtil.readInt(parcel, header);
          break;
        case 2:
          secondInt = ParcelUtil.readInt(parcel, header);
          break;
        case 3:
          text = ParcelUtil.readString(parcel, header);
          break;
        case 4:
          // Field 4 is read here but passed last to the constructor, after the text.
          longValue = ParcelUtil.readLong(parcel, header);
          break;
        default:
          ParcelUtil.skipField(parcel, header);
          break;
      }
    }
    ParcelUtil.ensureAtEnd(parcel, end);
    // Constructor order is ids 1, 2, 3, 4; for example, fields 1=5, 2=7, 3="a", 4=9 give zzs(5, 7,
    // "a", 9).
    return new zzs(firstInt, secondInt, text, longValue);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array for the framework, with every slot null.
    return new zzs[size];
  }
}
