package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to placing a maintenance package order (maintenance/order/setOrder), carrying the new
 * order's id for the payment screen.
 */
public class SetOrderBean {

    private boolean resultFlag;
    private String resultMsg;
    private String orderId;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getOrderId() {
        return orderId;
    }
}
