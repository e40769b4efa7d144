package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to setting the password after registration (tgyh/yhUser/setPassword).
 */
public class setPassWord {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
