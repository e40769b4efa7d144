/*
 * Relays two coupon events through one lazily created shared instance: getcouponRefrsh calls
 * couponRefrsh and couponNowUse calls couponUse on every registered callback, in the order they
 * were added.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.couponStatuesCallBack;

import java.util.ArrayList;

public class couponStatuesListener {
    public static couponStatuesListener listener;
    ArrayList<couponStatuesCallBack> backs = new ArrayList<>();

    public static couponStatuesListener getInstance(){
        if(listener == null){
            listener = new couponStatuesListener();
        }
        return listener;
    }
    public void addList(couponStatuesCallBack callBack){
        backs.add(callBack);
    }
    public void removeList(couponStatuesCallBack callBack){
        // Removes only the first entry equal to callBack, so a callback added twice stays
        // registered once.
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }
    public void getcouponRefrsh(){
        for (couponStatuesCallBack callBack : backs) {
            callBack.couponRefrsh();
        }

    }
    public void couponNowUse(){
        for (couponStatuesCallBack callBack : backs) {
            callBack.couponUse();
        }
    }
}
