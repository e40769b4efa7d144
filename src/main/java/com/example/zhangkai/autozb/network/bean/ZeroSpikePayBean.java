package com.example.zhangkai.autozb.network.bean;

/**
 * Response of paying a zero-price seckill order without a payment gateway.
 */
public class ZeroSpikePayBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
