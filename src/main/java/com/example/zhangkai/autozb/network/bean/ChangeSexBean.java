package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to changing the user's gender (yhUser/yhUser/changeSex).
 */
public class ChangeSexBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
