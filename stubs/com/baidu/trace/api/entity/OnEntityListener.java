/*
 * Stand-in for Baidu's trace SDK (not served here): hears the device's real-time position; does
 * nothing unless overridden.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {
    public void onReceiveLocation(TraceLocation location) {
    }
}
