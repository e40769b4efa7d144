package com.example.zhangkai.autozb.network.bean;

/**
 * Response of addSeckillEvaluate: whether the review of a seckill order was saved.
 */
public class SpikeCommentBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
