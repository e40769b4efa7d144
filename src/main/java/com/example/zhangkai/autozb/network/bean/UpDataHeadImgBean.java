/*
 * Holds a single result flag, read through isResultFlag and false until set.
 */
package com.example.zhangkai.autozb.network.bean;

public class UpDataHeadImgBean {

    private boolean resultFlag;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }
}
