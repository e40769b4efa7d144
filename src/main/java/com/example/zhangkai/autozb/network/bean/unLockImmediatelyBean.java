/*
 * Holds only a boolean result flag, read through isResultFlag; it reads false until set.
 */
package com.example.zhangkai.autozb.network.bean;

public class unLockImmediatelyBean {

    /**
     * resultFlag : true
     */
    private boolean resultFlag;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
