package com.example.zhangkai.autozb.network.bean;

/**
 * Plain result of updateGuaJiData and endDaoHang.
 */
public class GuaJiBean {

    private boolean resultFlag;

    public boolean isResultFlag() {
        return resultFlag;
    }
}
