package dynamic;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.binder.BinderProxy;
import ads.binder.BinderStub;

/**
 * An object passed across binder as a handle (IObjectWrapper). The interface declares no calls;
 * a same-process handle is the local Stub itself.
 */
public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class Stub extends BinderStub implements ObjectWrapper {
        protected Stub() {
            super(DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process handle is returned as it is; any other binder
         * gets a proxy.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        /**
         * The interface has no transaction codes, so every code is left unhandled.
         */
        @Override
        protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
            return false;
        }
    }

    final class Proxy extends BinderProxy implements ObjectWrapper {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
