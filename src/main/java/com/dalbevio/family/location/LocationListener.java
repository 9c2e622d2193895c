/*
 * Receiving side of the location callback: a subclass implements onLocation, and incoming binder
 * transactions are unpacked here and dispatched to it. asInterface turns any IBinder into an
 * ILocationListener. Because the constructor attaches a proxy as the local interface, even an
 * in-process lookup returns a proxy, so calls still travel through transact and onTransact.
 */
package com.dalbevio.family.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.location.BDLocation;

public abstract class LocationListener extends Binder implements ILocationListener {
    
    public LocationListener() {
        this.attachInterface(new LocationListenerProxy(this), ILocationListener.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
    
    public static ILocationListener asInterface(IBinder obj) {
        ILocationListener in = null;
        if (obj == null)
            return null;
        IInterface localIn = obj.queryLocalInterface(DESCRIPTOR);
        if (localIn != null && (localIn instanceof ILocationListener)) in = ((ILocationListener)localIn);
        else {
            in = new LocationListenerProxy(obj);
        }
        return in;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch(code) {
            case TRANSACTION_ON_LOCATION:
            {
                // Throws SecurityException if the parcel's token is not DESCRIPTOR, which rejects
                // parcels written for another interface.
                data.enforceInterface(DESCRIPTOR);
                BDLocation loc = data.readParcelable(BDLocation.class.getClassLoader());
                this.onLocation(loc);
                reply.writeNoException();
                return true;
            }
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            
        }
        // Other codes, including the two geocoding codes, fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
