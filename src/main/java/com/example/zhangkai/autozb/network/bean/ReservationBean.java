package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to booking a service appointment at a shop for an existing order
 * (maintenance/order/makeOrder).
 */
public class ReservationBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
