package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getAllAmount: everything the user has earned on the map.
 */
public class AllIncomeBean {

    private boolean resultFlag;
    private double allAmount;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public double getAllAmount() {
        return allAmount;
    }
}
