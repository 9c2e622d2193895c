/*
 * Defines a Binder interface for a location service with four calls: register and unregister a
 * listener binder, request a location, and read the last location as a Bundle. Stub is the service
 * side; it tags itself with a descriptor string, and onTransact decodes each transaction code and
 * dispatches to the abstract methods a service implements. Proxy is the client side; each method
 * writes the interface token and arguments into a Parcel, calls transact on the remote binder, and
 * reads back the exception status and any result. asInterface chooses between the local object and
 * a new Proxy.
 */
package com.dalbevio.family.location;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定位服务的接口（按 ILocationService.aidl 生成的形式）：
 * interface ILocationService { void registerListener(IBinder l); void unregisterListener(IBinder l);
 *     void requestLocation(); Bundle getLastLocation(); }
 */
public interface ILocationService extends IInterface {

    public void registerListener(IBinder listener) throws RemoteException;

    public void unregisterListener(IBinder listener) throws RemoteException;

    public void requestLocation() throws RemoteException;

    public Bundle getLastLocation() throws RemoteException;

    public static abstract class Stub extends Binder implements ILocationService {
        /**
         * Both sides use this string as the interface token: Proxy writes it and Stub enforces it,
         * so changing it on only one side makes every call fail the check.
         */
        private static final String DESCRIPTOR = "com.dalbevio.family.location.ILocationService";
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, and Proxy and Stub must agree
         * on them, so renumbering them breaks calls between builds that differ.
         */
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_requestLocation = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getLastLocation = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, and asInterface relies on that for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILocationService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // In the service's own process the binder is the Stub itself, so it is returned
            // directly and calls skip Parcel marshalling.
            IInterface localIn = obj.queryLocalInterface(DESCRIPTOR);
            if (localIn != null && (localIn instanceof ILocationService))
                return ((ILocationService)localIn);
            // Otherwise the binder lives in another process, and calls go through a Proxy that
            // marshals them.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the descriptor; answering it
                // tells callers which interface this binder implements.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerListener:
                {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.registerListener(data.readStrongBinder());
                    // writeNoException records success; Proxy reads this status first with
                    // readException, so it must come before any result data.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterListener(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestLocation:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.requestLocation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastLocation:
                {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = this.getLastLocation();
                    reply.writeNoException();
                    // A leading int tells a null Bundle (0) from a present one (1 followed by its
                    // contents); Proxy.getLastLocation reads the same flag.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationService {
            /**
             * Binder of the remote Stub; every call goes through its transact.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so passing a Proxy on in another
                // call forwards the service's own binder.
                return remote;
            }

            @Override
            public void registerListener(IBinder listener) throws RemoteException {
                // Register and unregister share one marshalling path and differ only in the
                // transaction code.
                sendListener(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(IBinder listener) throws RemoteException {
                sendListener(TRANSACTION_unregisterListener, listener);
            }

            @Override
            public void requestLocation() throws RemoteException {
                // Both Parcels come from the framework pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call that blocks until the service has replied.
                    remote.transact(TRANSACTION_requestLocation, data, reply, 0);
                    // readException rethrows any exception recorded in the reply, so a failure
                    // reported by the service surfaces here.
                    reply.readException();
                }
                finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public Bundle getLastLocation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLastLocation, data, reply, 0);
                    reply.readException();
                    // The reply is read in the order Stub wrote it: the null flag, then the Bundle
                    // only if the flag is nonzero.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                }
                finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Shared body of registerListener and unregisterListener: write the token, then the
             * listener binder, then transact with the given code and check the reply status.
             */
            private void sendListener(int code, IBinder listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is sent as a strong binder reference, which Stub reads back
                    // with readStrongBinder.
                    data.writeStrongBinder(listener);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                }
                finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
