/*
 * Holds only the server's success flag and message for a sign-in request, with no further payload.
 */
package com.example.zhangkai.autozb.network.bean;

/**
 * Plain result of addMapActivitySign.
 */
public class SingInBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
