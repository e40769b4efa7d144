/*
 * Fans out order data to every registered OrderCallBack through one lazily created shared
 * instance. quitOrder and each set method loop over the callbacks in registration order and hand
 * every one the same list or id objects they received. All receivers therefore share those
 * objects, and a change made by one is visible to the others. One interface carries all five
 * notifications, so every callback receives each kind of call.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderObserverListener {
    public static OrderObserverListener listener;
    ArrayList<OrderCallBack> backs = new ArrayList<>();

    public static OrderObserverListener getInstance() {
        if (listener == null) {
            listener = new OrderObserverListener();
        }
        return listener;
    }

    public void addList(OrderCallBack callBack) {
        // There is no duplicate check, so adding the same callback twice doubles its
        // notifications.
        backs.add(callBack);
    }

    public void removeList(OrderCallBack callBack) {
        if (backs.contains(callBack)) {
            backs.remove(callBack);
        }
    }

    //到店支付列表通知
    public void setArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> orderListBean) {
        // With no callbacks registered, the list is simply dropped.
        for (OrderCallBack callBack : backs) {
            callBack.getArrivalServiceDatas(orderListBean);
        }
    }

    /**
     * Passes the order id unchanged to every callback.
     */
    public void quitOrder(String orderId) {
        for (OrderCallBack callBack : backs) {
            callBack.quitOrder(orderId);
        }
    }

    //获取商铺订单
    public void setProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList,
                                     ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders,
                                     ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders) {
        for (OrderCallBack call : backs) {
            // The three lists arrive together in one call, so a receiver gets them as a single
            // update.
            call.getProductOrderDatas(productOrderList, unPayOrders, unGetOrders);
        }
    }

    //获取预约订单
    public void setNoticeOrderDatas(List<CharSequence> allOrder, List<String> noticeOrders) {
        for (OrderCallBack call : backs) {
            // allOrder and noticeOrders are forwarded as separate lists; nothing here checks that
            // they line up.
            call.NoticeOrder(allOrder, noticeOrders);
        }
    }

    //获取线上订单
    public void setOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> all,
                                           List<ServiceOrderBean.RepairsBean> re,
                                           List<ServiceOrderBean.ConstructionsBean> conBean,
                                           List<ServiceOrderBean.WaitOrdersBean> waitBean,
                                           List<ServiceOrderBean.CompleteOrdersBean> coBean) {
        for (OrderCallBack call : backs) {
            // All five lists go to each callback in the same order as the parameters.
            call.getOnlineServiceOrderDatas(all, re, conBean, waitBean, coBean);
        }
    }


}
