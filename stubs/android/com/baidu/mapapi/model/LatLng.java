/*
 * Stand-in for the Baidu map SDK's coordinate (the map renderer and geo service cannot run on the host).
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
