/*
 * Parcelable creator that rebuilds a zzu from a parcel laid out as an object header followed by
 * tagged fields. The header gives the end offset. Each field header then carries an id that picks
 * the target variable, and the loop stops at that offset. Fields not present keep their defaults,
 * and unknown ids are skipped so that newer writers stay readable.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;

import parcel.ParcelUtil;

public final class AdResponseInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // End offset of this object inside the parcel; the loop must not read past it.
    int end =
            ParcelUtil.validateObjectHeader(parcel);
    // Defaults used when a field is absent: null for objects and 0 for the long.
    String firstString = null;
    long longValue = 0;
    zze adError = null;
    Bundle bundle = null;
    String secondString = null;
    String thirdString = null;
    String fourthString = null;
    String fifthString = null;
    // Fields are read by id; unknown ids are skipped.
    while (
            parcel.dataPosition() < end) {
      int header =
              ParcelUtil.readHeader(parcel);
      switch (ParcelUtil.getFieldId(header)) {
        case 1:
          firstString = ParcelUtil.readString(parcel, header);
          break;
        case 2:
          longValue = ParcelUtil.readLong(parcel, header);
          break;
        case 3:
          // The nested error object is rebuilt through its own CREATOR.
          adError = (zze) ParcelUtil.readParcelable(parcel, header, zze.CREATOR);
          break;
        case 4:
          bundle = ParcelUtil.readBundle(parcel, header);
          break;
        case 5:
          secondString = ParcelUtil.readString(parcel, header);
          break;
        case 6:
          thirdString = ParcelUtil.readString(parcel, header);
          break;
        case 7:
          fourthString = ParcelUtil.readString(parcel, header);
          break;
        case 8:
          fifthString = ParcelUtil.readString(parcel, header);
          break;
        default:
          ParcelUtil.skipField(parcel, header);
          break;
      }
    }
    // Checks that the read finished exactly at the end offset.
    ParcelUtil.ensureAtEnd(parcel, end);
    // Argument order follows the field ids 1 to 8.
    return new zzu(firstString, longValue, adError, bundle, secondString, thirdString, fourthString, fifthString);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array sized for the framework, with every slot null.
    return new zzu[size];
  }
}
