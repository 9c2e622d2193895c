/*
 * Stand-in for the Baidu map SDK's initializer (a renderer and geo service that cannot run on the host):
 * the stand-in map and geocoder need no set-up, so this only accepts the call.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
