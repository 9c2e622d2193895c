/*
 * Stand-in for the Baidu map SDK's map (the map renderer cannot run on the host):
 * it keeps the markers added to it and has its MapView draw them.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class BaiduMap {

    final ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }
}
