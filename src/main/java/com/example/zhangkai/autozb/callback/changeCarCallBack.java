package com.example.zhangkai.autozb.callback;

import com.example.zhangkai.autozb.network.bean.GarageCarBean;

/**
 * Passes the whole car entry rather than only its name, despite the method name.
 */
public interface changeCarCallBack {
    void getCarName(GarageCarBean.CarListBean curentCar);
}
