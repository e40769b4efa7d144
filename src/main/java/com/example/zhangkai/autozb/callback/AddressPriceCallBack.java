/*
 * Callback that hands a listener the full list of per-address price entries in one call.
 */
package com.example.zhangkai.autozb.callback;

import com.example.zhangkai.autozb.network.bean.SpikeBean;

import java.util.ArrayList;

/**
 * Describe:返回所有地址的价格
 */

public interface AddressPriceCallBack {
    void allAddressPrice(ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressPrices);
}
