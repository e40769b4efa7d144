/*
 * Keeps registered ProductCallBack objects in one lazily created shared instance and relays
 * product updates to them. setDatas forwards a product bean to getDatas, and setDistance forwards
 * an int to getdistance, each in registration order.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.ProductCallBack;
import com.example.zhangkai.autozb.network.bean.ProductDetailBean;

import java.util.ArrayList;

public class ProductObserverListener {
    public static ProductObserverListener listener;
    ArrayList<ProductCallBack> backs = new ArrayList<>();

    public static ProductObserverListener getInstance() {
        if (listener == null) {
            listener = new ProductObserverListener();
        }
        return listener;
    }

    public void addList(ProductCallBack callBack) {
        backs.add(callBack);
    }

    public void removeList(ProductCallBack callBack) {
        if (backs.contains(callBack)) {
            backs.remove(callBack);
        }
    }

    //发送数据变化信息
    public void setDatas(ProductDetailBean.ProductBean productBean) {
        for (ProductCallBack cb: backs){
            cb.getDatas(productBean);
        }
    }
    //发送距离
    public void setDistance(int distance){
        for (ProductCallBack cb: backs){
            // The distance is passed through as given, with no unit conversion or range check
            // here.
            cb.getdistance(distance);
        }
    }
}
