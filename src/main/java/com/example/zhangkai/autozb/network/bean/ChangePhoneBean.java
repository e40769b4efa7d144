package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to changing the user's phone number (yhUser/yhUser/changePhone).
 */
public class ChangePhoneBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
