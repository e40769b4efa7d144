package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to registering with phone and verification code (tgyh/yhUser/regedit), carrying the new
 * user's token. Like LoginBean, resultFlag and resultMsg are read through isFlag and getMsg.
 */
public class RegisterBean {

    private boolean resultFlag;
    private String resultMsg;
    private String token;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public String getToken() {
        return token;
    }
}
