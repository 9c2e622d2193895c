/*
 * Binder contract for delivering a BDLocation to a listener, possibly in another process; it fixes
 * the descriptor, three transaction codes and the one callback.
 */
package com.dalbevio.family.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.location.BDLocation;

public interface ILocationListener extends IInterface {
    static final String DESCRIPTOR = "com.dalbevio.family.location.ILocationListener";
    static final int TRANSACTION_ON_LOCATION = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_ON_GEOCODING = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_ON_GEO_REVERSE_CODING = IBinder.FIRST_CALL_TRANSACTION + 2;
    
    public void onLocation(BDLocation loc) throws RemoteException;
}
