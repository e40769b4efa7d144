/*
 * Stand-in for Baidu's location SDK (not served here): hears a LocationClient's reports.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
