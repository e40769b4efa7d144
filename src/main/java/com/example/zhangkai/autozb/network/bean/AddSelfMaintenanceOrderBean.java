package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to placing a repair order (autoMaintenance, accidentMaintenance) or adding a welfare claim
 * to one (createRebateWelfareOrder, createSubsidyWelfareOrder).
 */
public class AddSelfMaintenanceOrderBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
