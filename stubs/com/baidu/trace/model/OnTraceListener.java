/*
 * Stand-in for Baidu's trace SDK (not served here): hears whether the trace service and the
 * gathering of points started and stopped (status 0 when they did, with a message).
 */
package com.baidu.trace.model;

public interface OnTraceListener {
    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);
}
