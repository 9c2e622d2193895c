/*
 * Stand-in for the Baidu location SDK's listener (the location device cannot run on the host).
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
