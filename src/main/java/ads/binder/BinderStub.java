/*
 * Server-side base for binder services. The constructor registers this object under the
 * descriptor, so local lookups get it directly. onTransact checks the descriptor before handing
 * application codes to dispatchTransact.
 */
package ads.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    protected BinderStub(String str) {
        attachInterface(this, str);
    }

    protected abstract boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is 0x00FFFFFF, Binder's last user transaction code. Codes above it go to Binder
        // first. If Binder does not handle such a code, it still reaches dispatchTransact, but
        // without the token check.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            // enforceInterface throws a SecurityException when the caller's interface token does
            // not match this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
