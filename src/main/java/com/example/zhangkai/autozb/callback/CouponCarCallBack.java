/*
 * Listener with no arguments; the call carries only a signal.
 */
package com.example.zhangkai.autozb.callback;

/**
 * Describe:返回优惠券使用的车辆
 */

public interface CouponCarCallBack {
    void getCouponCarData();
}
