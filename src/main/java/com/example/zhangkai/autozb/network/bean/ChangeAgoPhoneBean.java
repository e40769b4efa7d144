package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to sending a verification code to the current phone before changing it
 * (yhUser/yhUser/getSelfCode).
 */
public class ChangeAgoPhoneBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Server-side code token, sent back with the check as the code parameter.
     */
    private String code;
    /**
     * Time stamp of the sent code, echoed back as the t parameter when the code is checked.
     */
    private String t;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getCode() {
        return code;
    }

    public String getT() {
        return t;
    }
}
