/*
 * Forwards a shop id, shop name and reservation time through one lazily created shared instance:
 * setCouponCarData passes its three strings to choseFours on each registered callback.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.ChoseFourSCallBack;

import java.util.ArrayList;

public class ChoseFourSListener {
    public static ChoseFourSListener listener;
    ArrayList<ChoseFourSCallBack> backs = new ArrayList<>();

    public static ChoseFourSListener getInstance() {
        if (listener == null) {
            listener = new ChoseFourSListener();
        }
        return listener;
    }

    public void addList(ChoseFourSCallBack callBack) {
        backs.add(callBack);
    }

    public void removeList(ChoseFourSCallBack callBack) {
        if (backs.contains(callBack)) {
            backs.remove(callBack);
        }
    }

    /**
     * Arguments, nulls included, are passed through unchecked and in the same order to each
     * callback.
     */
    public void setCouponCarData(String shopId, String shopName, String reservationTime) {
        for (ChoseFourSCallBack callBack : backs) {
            callBack.choseFours(shopId, shopName, reservationTime);
        }
    }


}
