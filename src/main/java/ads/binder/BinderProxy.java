package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import lombok.SneakyThrows;

/**
 * Client side of a binder interface. The descriptor written here must equal the one the stub
 * enforces.
 */
public abstract class BinderProxy implements IInterface {
    private final String descriptor;
    private final IBinder binder;

    protected BinderProxy(IBinder pBinder, String descriptor) {
        binder = pBinder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token goes first; the stub rejects calls whose token does not match.
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    /**
     * The caller owns the returned reply and must recycle it. The request parcel is always
     * recycled.
     */
    @SneakyThrows
    protected final Parcel transactAndRead(int method, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(method, parcel, obtain, 0);
            // Rethrows an exception the remote side wrote into the reply.
            obtain.readException();
        } catch (RuntimeException e) {
            // The reply is recycled before rethrowing, so nothing is handed back on failure.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    /**
     * Both parcels are recycled whatever happens; flag 0 waits for the reply.
     */
    @SneakyThrows
    protected final void transactAndRecycle(int method, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(method, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

}
