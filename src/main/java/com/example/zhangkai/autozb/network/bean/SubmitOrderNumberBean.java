package com.example.zhangkai.autozb.network.bean;

/**
 * Response of userGoodsCode: whether the tracking number of a returned seckill product was saved.
 */
public class SubmitOrderNumberBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
