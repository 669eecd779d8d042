/*
 * Receives app events across a binder. Transaction code 1 carries a name string and an info
 * string, read in that order and passed to onAppEvent, which a subclass supplies.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.binder.BinderStub;
import ads.binder.ParcelUtils2;

public abstract class AppEventListenerStub extends BinderStub implements RemoteAppEventListener {
	public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
		
	}
	
    /**
     * Returns the in-process object when the binder lives locally, avoiding a parcel round trip;
     * otherwise it wraps the binder in a proxy.
     */
    public static RemoteAppEventListener asInterface(IBinder iBinder) {
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
		if (iInterface instanceof RemoteAppEventListener)
			return (RemoteAppEventListener)iInterface;
		return new AppEventListenerProxy(iBinder);
    }
	
	@Override
	protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int i1) {
		switch(i) {
			case 1:
				String name = data.readString();
				String info = data.readString();
				// Runs after both strings are read and before the event is delivered.
				ParcelUtils2.enforceNoDataAvail(data);
				onAppEvent(name, info);
				reply.writeNoException();
				return true;
		}
		// Any other code returns false, reporting the transaction as not handled.
		return false;
	}

}
