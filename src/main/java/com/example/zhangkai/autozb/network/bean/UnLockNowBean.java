package com.example.zhangkai.autozb.network.bean;

/**
 * Response of unLock: whether the locked maintenance order was unlocked, with the server's message.
 */
public class UnLockNowBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
