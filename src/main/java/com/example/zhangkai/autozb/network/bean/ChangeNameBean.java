package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to changing the user's name (yhUser/yhUser/changeName); it carries a fresh token.
 */
public class ChangeNameBean {

    private boolean resultFlag;
    private String resultMsg;
    private String token;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getToken() {
        return token;
    }
}
