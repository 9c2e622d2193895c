/*
 * Gives activities a device location and its address. onCreate binds to LocationServiceRemote and,
 * once it connects, registers a listener and asks for a fix. Each fix goes first to the subclass's
 * onLocation and then into a reverse geocode query. Geocoder results are cached in fields for the
 * getter methods and forwarded to the abstract callbacks. onDestroy unregisters the listener,
 * destroys the geocoder and unbinds the service.
 */
package com.dalbevio.family.activity.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbevio.family.location.ILocationService;
import com.dalbevio.family.location.LocationListener;
import com.dalbevio.family.location.LocationServiceRemote;

/**
 * <pre>
 * 包含已经初始化好的LBS，包含：
 * >> 1.获取地址位置
 * >> 2.获取地理名称
 * 
 * @see onLocation
 * @see onReverseGeoCodeResult
 * @see onGeoCodeResult
 */
public abstract class NeedLBSActivity extends HasJSONRequestActivity implements OnGetGeoCoderResultListener {
    
    /**
     * Null until the service connects and again after it disconnects; each remote call checks it
     * first.
     */
    private ILocationService remoteService;
    /**
     * Created in onServiceConnected; onDestroy unregisters this same instance.
     */
    private LocationListener impl;
    private ServiceConnection serviceConnection;
    
    // search for location
    private GeoCoder searcher;
    
    /**
     * Latest geocoder results, null until the first one arrives and overwritten by each later
     * callback.
     */
    private ReverseGeoCodeResult reverseGeoCodeResult;
    private GeoCodeResult geoCodeResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = new Intent(getApplicationContext(), LocationServiceRemote.class);
        // Binding is asynchronous: remoteService stays null until onServiceConnected runs, so
        // until then requestLocation and getLastLocation do nothing.
        bindService(intent, serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                remoteService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                remoteService = ILocationService.Stub.asInterface(service);
                try {
                    // Each connection registers a new listener and asks for one fix right away.
                    remoteService.registerListener(impl = new LocationListenerImpl());
                    remoteService.requestLocation();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, BIND_AUTO_CREATE);
        
        // The map SDK is initialized before the geocoder is created below.
        SDKInitializer.initialize(getApplicationContext());
        
        // Search for location
        searcher = GeoCoder.newInstance(); 
        // This activity receives both geocode and reverse geocode results.
        searcher.setOnGetGeoCodeResultListener(this);
        
        if (remoteService != null) {
            try {
                remoteService.registerListener(impl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (remoteService != null) {
            try {
                // The listener is unregistered before the service is unbound, while the binder is
                // still connected.
                remoteService.unregisterListener(impl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (searcher != null) {
            searcher.destroy();
            searcher = null;
        }
        
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // Cleared so a second pass does not unbind again.
        serviceConnection = null;
    }
    
    /**
     * 
     * LBS - Location based service
     * 
     * 
     * 1. get location as callback onLocation 
     * 2. get reverse address as callback 
     *      onReverseGeoCodeResult
     * 3. get geo location as
     *      onGeoCodeResult
     */

    /**
     * 触发一次地址获取
     */
    public void requestLocation() {
        if (remoteService != null) {
            try {
                remoteService.requestLocation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 获取最后一次地址
     */
    protected BDLocation getLastLocation() {
        if (remoteService != null) {
            try {
                Bundle b = remoteService.getLastLocation();
                // The service returns the fix inside a Bundle under "LAST_LOCATION"; the method
                // returns null when the service is not bound or the remote call fails.
                return b.getParcelable("LAST_LOCATION");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * 获取最后一次反解地址
     */
    protected ReverseGeoCodeResult getLastReverseGeoCodeResult() {
        return reverseGeoCodeResult;
    }
    
    /**
     * 获取最后一次地址解析结果
     */
    protected GeoCodeResult getLastGeoCodeResult() {
        return geoCodeResult;
    }
    
    /**
     * 这里将直接进行地址反解
     */
    private final class LocationListenerImpl extends LocationListener {
        @Override
        public void onLocation(BDLocation loc) throws RemoteException {
            // The subclass sees the raw fix before the reverse geocode starts; the address arrives
            // later through onReverseGeoCodeResult.
            NeedLBSActivity.this.onLocation(loc);
            if (searcher != null) {
                searcher.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new LatLng(loc.getLatitude(), loc.getLongitude())));
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Cached before the subclass callback, so getLastGeoCodeResult already returns this result
        // inside onGeoCodeResult; the reverse result below follows the same order.
        geoCodeResult = result;
        onGeoCodeResult(result);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        reverseGeoCodeResult = result;
        NeedLBSActivity.this.onReverseGeoCodeResult(result);
    }
    
    /**
     * 获取到地址
     */
    public abstract void onLocation(BDLocation location);
    
    /**
     * 地址反解
     */
    public abstract void onReverseGeoCodeResult(ReverseGeoCodeResult result);
    
    /**
     * 地址解析
     */
    public abstract void onGeoCodeResult(GeoCodeResult result);
}
