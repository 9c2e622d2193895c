/*
 * Stand-in for the Baidu map SDK's map options (the map renderer cannot run on the host);
 * the stand-in MapView uses only the map status.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    MapStatus mapStatus;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions mapType(int mapType) {
        return this;
    }

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        return this;
    }
}
