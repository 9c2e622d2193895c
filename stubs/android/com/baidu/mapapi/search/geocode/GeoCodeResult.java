/*
 * Stand-in for the Baidu map SDK's forward geocode result (the geo service cannot run on the host);
 * the app only passes it on.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
