/*
 * Stand-in for the Baidu location SDK's client (the location device cannot run on the host).
 * Like the SDK with its default options, it gives one fix per start() and per requestLocation(),
 * delivered to the registered listeners on the main thread; stop() drops a fix not yet delivered.
 * The position it reports is a setting of the stand-in: setPosition(), by default a point in 上海市浦东新区.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

    private static volatile double latitude = 31.2304;
    private static volatile double longitude = 121.5065;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public static void setPosition(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void start() {
        deliverFix();
    }

    public int requestLocation() {
        deliverFix();
        // This is always 0, even before start(). The SDK gives nonzero codes when the client is
        // not started.
        return 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private void deliverFix() {
        final BDLocation fix = new BDLocation(latitude, longitude);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<BDLocationListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
