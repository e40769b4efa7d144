/*
 * Two signals without data: one for coupon use and one for refresh.
 */
package com.example.zhangkai.autozb.callback;

public interface couponStatuesCallBack {
    void couponUse();
    void couponRefrsh();
}
