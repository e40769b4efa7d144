package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to checking the verification code sent to the current phone before it is changed
 * (yhUser/yhUser/testCode).
 */
public class CheckCodeBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
