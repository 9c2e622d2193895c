/*
 * Stand-in for the Baidu map SDK's geocoder (the geo service cannot run on the host).
 * A reverse geocode answers, on the main thread as the SDK does, with the address and city that are
 * settings of the stand-in: setAddress(), by default a place in 上海市浦东新区.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private static volatile String address = "上海市浦东新区世纪大道100号";
    private static volatile String city = "上海市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    public static void setAddress(String newAddress, String newCity) {
        address = newAddress;
        city = newCity;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener target = listener;
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
