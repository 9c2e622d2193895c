/*
 * Stand-in for the Baidu map SDK's map view (the map renderer cannot run on the host): a plain View
 * that draws no tiles, only a blank ground with each marker's image placed around the map status's
 * centre, at the scale of its zoom level.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final MapStatus status;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        status = options != null ? options.mapStatus : null;
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * onResume and onPause do nothing here, and onDestroy only clears the markers.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        if (status == null || status.target == null) {
            return;
        }
        // pixels per degree of longitude: 256 px for the whole world at zoom 0, doubled per level
        double scale = 256 * Math.pow(2, status.zoom) / 360.0 * getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap image = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            if (image == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + (marker.position.longitude - status.target.longitude) * scale);
            // Latitude uses the longitude scale, without the Mercator stretch of the SDK's map.
            float y = (float) (getHeight() / 2.0 - (marker.position.latitude - status.target.latitude) * scale);
            canvas.drawBitmap(image, x - image.getWidth() * marker.anchorX, y - image.getHeight() * marker.anchorY, null);
        }
    }
}
