/*
 * Listener through which order data is handed back, grouped by kind: arrival-service orders,
 * product orders and online service orders, each as typed bean lists. NoticeOrder passes a list of
 * CharSequence heads with a list of string ids, and quitOrder passes a single order id.
 */
package com.example.zhangkai.autozb.callback;

import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;

import java.util.ArrayList;
import java.util.List;

public interface OrderCallBack {
    void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> datas);
    /**
     * Product orders arrive in one call together with the UnPayOrdersBean and UnGetOrdersBean
     * lists, so all three can be shown from one response.
     */
    void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> datas, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrdersBeen, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrdersBeen);
    /**
     * Five lists arrive in one call, so every tab of online service orders is refreshed together.
     */
    void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrdersBeen, List<ServiceOrderBean.RepairsBean> repairsBeen, List<ServiceOrderBean.ConstructionsBean> constructionsBeen, List<ServiceOrderBean.WaitOrdersBean> waitOrdersBeen, List<ServiceOrderBean.CompleteOrdersBean> completeOrdersBeen);
    void NoticeOrder(List<CharSequence> listHead,List<String> listids);
    void quitOrder(String orderId);
}
