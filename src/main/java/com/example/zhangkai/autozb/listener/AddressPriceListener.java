/*
 * Broadcasts address carriage prices through one lazily created shared instance. It keeps a list
 * of AddressPriceCallBack objects and hands the same list to each of them, in registration order,
 * when setAddressCarriagesDatas is called.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.AddressPriceCallBack;
import com.example.zhangkai.autozb.network.bean.SpikeBean;

import java.util.ArrayList;

public class AddressPriceListener {
    public static AddressPriceListener listener;
    ArrayList<AddressPriceCallBack> backs = new ArrayList<>();

    public static AddressPriceListener getInstance() {
        if (listener == null) {
            listener = new AddressPriceListener();
        }
        return listener;
    }

    public void addList(AddressPriceCallBack callBack) {
        // There is no duplicate check, so a callback added twice is notified twice and needs two
        // removals.
        backs.add(callBack);
    }

    public void removeList(AddressPriceCallBack callBack) {
        if (backs.contains(callBack)) {
            backs.remove(callBack);
        }
    }

    public void setAddressCarriagesDatas(ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressPrice) {
        for (AddressPriceCallBack callBack : backs) {
            callBack.allAddressPrice(addressPrice);
        }
    }
}
