package com.example.zhangkai.autozb.network.bean;

/**
 * Response of aLiAPPSetOrderDiff: the signed Alipay order string for the price difference of an
 * unlocked maintenance order.
 */
public class ALiDiffBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * The signed order info handed to the Alipay SDK's payV2.
     */
    private String form;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getForm() {
        return form;
    }
}
