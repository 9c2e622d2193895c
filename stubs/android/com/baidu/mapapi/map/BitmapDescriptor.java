/*
 * Stand-in for the Baidu map SDK's marker image (the map renderer cannot run on the host):
 * a drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
