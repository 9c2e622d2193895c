/*
 * Caller side of ILocationListener: it wraps a binder and turns onLocation into a parcelled
 * TRANSACTION_ON_LOCATION call.
 */
package com.dalbevio.family.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.location.BDLocation;

public class LocationListenerProxy implements ILocationListener {
    public IBinder remote;
    
    public LocationListenerProxy(IBinder re) {
        remote = re;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onLocation(BDLocation loc) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ILocationListener.DESCRIPTOR);
            // The write order must match the read order in LocationListener.onTransact: interface
            // token first, then the parcelable.
            data.writeParcelable(loc, 0);
            // Flags 0 makes this a blocking two-way call that returns only after the receiver's
            // onTransact has finished.
            remote.transact(TRANSACTION_ON_LOCATION, data, reply, 0);
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

}
