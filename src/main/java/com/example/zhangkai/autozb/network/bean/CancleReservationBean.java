package com.example.zhangkai.autozb.network.bean;

/**
 * Plain result of the cancel-style calls (cancel reservation, apply refund, cancel repair or welfare
 * order) and of the WeChat official-account binding check: a flag and the server's message.
 */
public class CancleReservationBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
