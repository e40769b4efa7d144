package com.example.zhangkai.autozb.callback;

import com.example.zhangkai.autozb.network.bean.GarageCarBean;

/**
 * Reports the car now chosen in the garage.
 */
public interface changeCarCallBack {
    void changeCar(GarageCarBean.CarListBean curentCar);
}
