/*
 * Client-side Binder interface to a custom tabs service. asInterface returns the in-process
 * implementation when the binder has one, and otherwise wraps the binder in a Proxy that marshals
 * each call. Each Proxy method writes the interface token and its arguments, then sends them with
 * a fixed code: 10 for mayLaunchUrl, 3 for newSession and 2 for warmup. It then rethrows any
 * remote exception and reads an int result, where nonzero means true. If transact returns false
 * and a static default implementation is set, the call goes to that implementation instead. Both
 * parcels are recycled in a finally block.
 */
package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
    boolean mayLaunchUrl(final CustomTabsCallback callback, final Bundle extras) throws RemoteException;

    boolean newSession(final CustomTabsCallback callback) throws RemoteException;

    boolean warmup(final long flags) throws RemoteException;

    public abstract static class Stub extends Binder implements CustomTabsService {
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        /**
         * A null binder gives a null service rather than a Proxy.
         */
        public static CustomTabsService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object under this descriptor is used directly only if it really implements
            // this interface.
            if (queryLocalInterface != null && queryLocalInterface instanceof CustomTabsService) {
                return (CustomTabsService) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static CustomTabsService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements CustomTabsService {
            /**
             * Static and shared by every Proxy, and read through getDefaultImpl.
             */
            public static CustomTabsService sDefaultImpl;
            /**
             * The binder every transact goes through, also returned by asBinder.
             */
            public IBinder remote;

            public Proxy(final IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean mayLaunchUrl(final CustomTabsCallback customTabsCallback, final Bundle bundle) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                boolean b = true;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder asBinder;
                    if (customTabsCallback != null) {
                        asBinder = customTabsCallback.asBinder();
                    } else {
                        asBinder = null;
                    }
                    // The callback travels as its binder, so the service can call back through
                    // CustomTabsCallback.Stub, and a null callback writes a null binder.
                    data.writeStrongBinder(asBinder);
                    if (bundle != null) {
                        // Flag 1 followed by the Bundle, or 0 alone, matching the
                        // flag-then-Parcelable layout.
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A false transact with a default set hands the call to that default. With no
                    // default, the reply is read as usual.
                    if (!this.remote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mayLaunchUrl(customTabsCallback, bundle);
                    }
                    // Throws on the client side any exception the service wrote into the reply.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        b = false;
                    }
                    return b;
                } finally {
                    // The finally block returns both parcels to the pool on every path, including
                    // the early return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(final CustomTabsCallback customTabsCallback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int n = 0;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder asBinder;
                    if (customTabsCallback != null) {
                        asBinder = customTabsCallback.asBinder();
                    } else {
                        asBinder = null;
                    }
                    data.writeStrongBinder(asBinder);
                    // Same fallback rule as mayLaunchUrl, written the other way round: the reply
                    // is read unless transact failed and a default exists.
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            n = 1;
                        }
                        return n != 0;
                    } else {
                        return Stub.getDefaultImpl().newSession(customTabsCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(final long flags) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                boolean b = false;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flags are sent as a long right after the token, and there is no callback
                    // binder for this call.
                    data.writeLong(flags);
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            b = true;
                        }
                        return b;
                    } else {
                        return Stub.getDefaultImpl().warmup(flags);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
