/*
 * Stand-in for the Baidu map SDK's marker image factory (the map renderer cannot run on the host).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
