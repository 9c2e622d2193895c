/*
 * Stand-in for the Baidu map SDK's overlay options (the map renderer cannot run on the host).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
