package com.example.zhangkai.autozb.network.bean;

/**
 * Response of aLiAPPSetOrder for a maintenance order: the signed Alipay order string.
 */
public class ALiBean {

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
