package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getKMSevenDay: the distance of each of the last seven days.
 */
public class ServenKmBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<Double> kmDoubleList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<Double> getKmDoubleList() {
        return kmDoubleList;
    }
}
