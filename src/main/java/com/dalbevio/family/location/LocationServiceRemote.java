/*
 * Background service that gets device locations from the Baidu location client, stores each fix
 * and its reverse-geocoded city in the database, and forwards the fix to binder listeners
 * registered through LocationBinder. Start intents, including an hourly alarm, are queued to a
 * private handler thread, which asks the client for a new fix; the fix then arrives in
 * onReceiveLocation. The listener list is shared by binder calls and the location callback and is
 * guarded by locking on the list itself. onCreate must set up the handler and clients before any
 * start or bind request uses them, and onDestroy tears them down.
 */
package com.dalbevio.family.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbevio.family.db.DatabaseHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LocationServiceRemote extends Service implements 
        BDLocationListener, OnGetGeoCoderResultListener {
    private static final String SERVICE_NAME = "location_service";
    public static final String ACTION_REQUEST_LOCATION = 
            "com.dalbevio.family.location.LocationServiceRemote.ACTION_REQUEST_LOCATION";
    
    private LocationClient client;
    private GeoCoder searcher;
    private IBinder binder;
    /**
     * Most recent non-null fix; it is null until the first fix arrives and is returned as is by
     * getLastLocation.
     */
    private BDLocation lastKnownLocation;
    private String lastGPSCity;
    private AlarmManager alarmManager;
    
    /**
     * Binders of remote listeners, with no duplicates. Access is synchronized on the list because
     * binder calls change it while onReceiveLocation iterates over it.
     */
    private final ArrayList<IBinder> listeners = new ArrayList<IBinder>();
    
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    
    private final class ServiceHandler extends Handler {
        
        public ServiceHandler(Looper l) {
            super(l);
        }
        
        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent)msg.obj;
            onHandleIntent(intent);
        }
        
    }
    
    /**
     * The SDK is initialized before the client and the geocoder are created; both report back to
     * this service through the listeners registered here.
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
        client = new LocationClient(getApplicationContext());
        client.registerLocationListener(this);
        client.start();
        searcher = GeoCoder.newInstance();
        searcher.setOnGetGeoCodeResultListener(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        HandlerThread thread = new HandlerThread(SERVICE_NAME);
        thread.start();
        
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        initBaiduMap();
        
        alarmManager = (AlarmManager)AlarmManager.class.cast(getSystemService(ALARM_SERVICE));
        
        // Repeating wake-up alarm with a start time of 0, which is already past, so the first
        // request fires at once and later ones come about every hour. Request code 0 with
        // FLAG_UPDATE_CURRENT gives the same PendingIntent each time the service is created, so
        // the alarm is replaced rather than duplicated. setPackage keeps the intent inside this
        // app.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
                                  0,
                                  AlarmManager.INTERVAL_HOUR,
                                  PendingIntent.getService(getApplicationContext(), 
                                          0, 
                                          new Intent(ACTION_REQUEST_LOCATION).setPackage(getPackageName()), 
                                          PendingIntent.FLAG_UPDATE_CURRENT));
        
    }
    
    /**
     * Runs on the handler thread. Any action other than ACTION_REQUEST_LOCATION is ignored.
     */
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_REQUEST_LOCATION.equals(action)) {
            client.requestLocation();
        }
    }
    
    public void onStart (Intent intent, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }
    
    public int onStartCommand (Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // If the process is killed, the system restarts the service and redelivers the pending
        // start intents.
        return START_REDELIVER_INTENT;
    }
    
    public void onDestroy() {
        // Quitting the looper first drops queued start intents, so none of them reaches client
        // after it is cleared below.
        mServiceLooper.quit();
        client.unRegisterLocationListener(this);
        client.stop();
        client = null;
        searcher.destroy();
        searcher = null;
        super.onDestroy();
    }
    
    public IBinder onBind (Intent intent) {
        if (binder == null) {
            binder = new LocationBinder(this);
        }
        return binder;
    }
    
    private void requestLocation() {
        client.requestLocation();
    }
    
    private void unregisterListener(IBinder listener) {
        synchronized(listeners) {
            // A null or unregistered binder is ignored.
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
    
    private void registerListener(IBinder listener) {
        synchronized(listeners) {
            // Null binders and repeat registrations are ignored, so each binder is notified at
            // most once per fix.
            if (listener != null && listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation loc) {
        // Null fixes are dropped without changing lastKnownLocation or notifying listeners.
        if (loc != null) {
            lastKnownLocation = loc;
            DatabaseHelper db = 
                    DatabaseHelper.getInstance(getApplicationContext(), 
                            DatabaseHelper.BUSENISS);
            db.setLastGeoPos(loc.getLatitude(), loc.getLongitude());
            
            // This lookup is asynchronous; the city comes back later in onGetReverseGeoCodeResult.
            searcher.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(loc.getLatitude(),loc.getLongitude())));
            
            synchronized(listeners) {
                for (IBinder listener: listeners) {
                    // Each stored IBinder is wrapped anew on every call; asInterface returns a
                    // proxy that parcels the fix.
                    ILocationListener l = LocationListener.asInterface(listener);
                    try {
                        l.onLocation(loc);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    static final class LocationBinder extends ILocationService.Stub {
        
        /**
         * The reference is weak so that the binder, which clients may hold, does not keep a
         * destroyed service alive. Each call does nothing once the service has been collected.
         */
        private WeakReference<LocationServiceRemote> serviceRef;

        public LocationBinder(LocationServiceRemote service) {
            serviceRef = new WeakReference<LocationServiceRemote>(service);
        }
        
        @Override
        public void registerListener(IBinder listener) throws RemoteException {
            if (serviceRef.get() != null)
                serviceRef.get().registerListener(listener);
        }

        @Override
        public void requestLocation() throws RemoteException {
            if (serviceRef.get() != null)
                serviceRef.get().requestLocation();
        }

        @Override
        public void unregisterListener(IBinder listener) throws RemoteException {
            if (serviceRef.get() != null)
                serviceRef.get().unregisterListener(listener);
        }

        @Override
        public Bundle getLastLocation() throws RemoteException {
            // Returns null if the service is gone. Otherwise it returns a Bundle whose
            // LAST_LOCATION entry is null until the first fix.
            Bundle ret = null;
            if (serviceRef.get() != null) {
                ret = new Bundle();
                ret.putParcelable("LAST_LOCATION", 
                        serviceRef.get().lastKnownLocation);
            }
            return ret;
        }
        
    }

    /**
     * Forward geocoding results are ignored; this service only issues reverse lookups.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Results without address details are dropped.
        ReverseGeoCodeResult.AddressComponent addr = result.getAddressDetail();
        if (addr == null) {
            return;
        }
        String city = addr.city;
        // With no remembered city, any city returned is stored. Otherwise the new city is stored
        // only when the database's GPS city differs from lastGPSCity: if lastGPSCity is A and the
        // database holds B, a new city C is written, but if the database holds A, C is not
        // written. A null city writes nothing.
        if (lastGPSCity == null && city != null) {
            DatabaseHelper db = 
                    DatabaseHelper.getInstance(getApplicationContext(), 
                            DatabaseHelper.BUSENISS);
            db.setGPSCity(city);
        }
        else if (lastGPSCity != null && city != null) {
            DatabaseHelper db =
                    DatabaseHelper.getInstance(getApplicationContext(), 
                            DatabaseHelper.BUSENISS);
            if (lastGPSCity.equals(db.getGPSCity()) == false) {
                db.setGPSCity(city);
            }
        }
    }
    
}
