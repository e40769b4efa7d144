package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getAmountSevenDay: the earnings of each of the last seven days.
 */
public class SevenInComeBean {

    private List<Double> amountDoubleList;

    public List<Double> getAmountDoubleList() {
        return amountDoubleList;
    }
}
