/*
 * Listener that receives one product's detail bean, plus an int count through getdistance.
 */
package com.example.zhangkai.autozb.callback;

import com.example.zhangkai.autozb.network.bean.ProductDetailBean;

/**
 * Describe:返回当前商品的信息
 */

public interface ProductCallBack {
    void getDatas(ProductDetailBean.ProductBean productBean);
    void getdistance(int count);
}
