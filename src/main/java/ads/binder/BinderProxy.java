/*
 * Client-side base for binder proxies. A subclass builds a request with obtainRequest, which
 * writes the interface token first, and then adds its arguments. It sends the request with
 * transactForReply when it needs a result, or with transactAndRecycle when it does not. Both
 * methods send synchronously and read the remote exception status before returning.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import android.os.RemoteException;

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

    protected final Parcel obtainRequest() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    /**
     * The request parcel is always recycled here. The returned reply belongs to the caller, who
     * must recycle it after reading. If a RuntimeException is caught, the reply is recycled before
     * the exception is rethrown.
     */
    protected final Parcel transactForReply(int method, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            transact(method, parcel, obtain);
            // readException throws if the remote side wrote an exception status instead of
            // writeNoException.
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    /**
     * Used for calls with no result. Both parcels are recycled before this method returns or
     * throws.
     */
    protected final void transactAndRecycle(int method, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            transact(method, parcel, obtain);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    /**
     * Flag 0 waits for the reply. A RemoteException is rethrown as it is, without being declared.
     */
    private void transact(int method, Parcel parcel, Parcel reply) {
        try {
            binder.transact(method, parcel, reply, 0);
        } catch (RemoteException e) {
            throw BinderProxy.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site. Because of erasure the cast does
     * nothing, so the original checked exception is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
