package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getNowKmAndAmount: distance and earnings of the current period.
 */
public class CurrentKmAndIncomeBean {

    private boolean resultFlag;
    private double km;
    private double amount;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public double getKm() {
        return km;
    }

    public double getAmount() {
        return amount;
    }
}
