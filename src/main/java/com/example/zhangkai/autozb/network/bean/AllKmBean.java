package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getAllKM: the user's total distance in km.
 */
public class AllKmBean {

    private boolean resultFlag;
    /**
     * Boxed: one caller unwraps it with doubleValue().
     */
    private Double allKm;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public Double getAllKm() {
        return allKm;
    }
}
