package com.example.zhangkai.autozb.network.bean;

/**
 * Response of the seckill after-sale (refund or return) request.
 */
public class SpikeRequsetReturnBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
