package com.example.zhangkai.autozb.network.bean;

/**
 * Response of addEvaluate and addRepairEvaluate: whether the review and its uploaded pictures were
 * saved.
 */
public class UpLoadImgBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
