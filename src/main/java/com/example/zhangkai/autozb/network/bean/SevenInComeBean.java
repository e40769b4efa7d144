package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getAmountSevenDay: the earnings of each of the last seven days.
 */
public class SevenInComeBean {

    private boolean resultFlag;
    private List<Double> amountDoubleList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public List<Double> getAmountDoubleList() {
        return amountDoubleList;
    }
}
