package com.example.zhangkai.autozb.network.bean;

/**
 * Response of quitOrder: whether the unpaid maintenance order was cancelled, with the server's message.
 */
public class QuitOrderBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
