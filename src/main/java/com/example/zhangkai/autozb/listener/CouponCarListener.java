/*
 * Broadcasts a no-argument signal through one lazily created shared instance: setCouponCarData
 * calls getCouponCarData on every registered CouponCarCallBack.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.CouponCarCallBack;

import java.util.ArrayList;

public class CouponCarListener {
    public static CouponCarListener listener;
    ArrayList<CouponCarCallBack> backs = new ArrayList<>();

    public static CouponCarListener getInstance(){
        if(listener == null){
            listener = new CouponCarListener();
        }
        return listener;
    }
    public void addList(CouponCarCallBack callBack){
        // Duplicates are allowed, so registering the same callback twice makes it fire twice per
        // broadcast.
        backs.add(callBack);
    }
    public void removeList(CouponCarCallBack callBack){
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }


    public void setCouponCarData(){
        for (CouponCarCallBack callBack : backs) {
            callBack.getCouponCarData();
        }
    }


}
