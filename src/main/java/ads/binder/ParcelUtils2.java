package ads.binder;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel helpers for the binder proxies and stubs. A nullable parcelable travels as an int marker
 * (0 for null, 1 for present) followed by its fields; an interface travels as its binder.
 */
public final class ParcelUtils2 {
    private ParcelUtils2() {
    }

    /**
     * A null interface is written as a null binder.
     */
    public static void writeInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    /**
     * Reads what writeParcelable wrote: null for a 0 marker, otherwise the creator's object.
     */
    public static <T> T createTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return createTypedObject(parcel, creator);
    }

    /**
     * Booleans travel as int, 1 for true and 0 for false.
     */
    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static ArrayList readList(Parcel parcel) {
        return parcel.readArrayList(ParcelUtils2.class.getClassLoader());
    }

    /**
     * Throws when the caller wrote more than the receiving side read, so a write/read order
     * mismatch shows up at once.
     */
    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void ensureFullyRead(Parcel parcel) {
        enforceNoDataAvail(parcel);
    }
}
