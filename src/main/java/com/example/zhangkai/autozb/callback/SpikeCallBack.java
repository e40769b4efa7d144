/*
 * Marker interface that declares no methods for implementers.
 */
package com.example.zhangkai.autozb.callback;

public interface SpikeCallBack {
}
