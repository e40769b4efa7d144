/*
 * Carries the chosen insurer's display name and id. The constructor takes the name before the id,
 * and neither value changes later.
 */
package com.example.zhangkai.autozb.event;

/**
 * 选择保险公司事件，携带公司名称和 id。
 */
public class ChoseCompanyEvent {
    private String companyName;
    private String companyID;

    public ChoseCompanyEvent(String companyName, String companyID) {
        this.companyName = companyName;
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyID() {
        return companyID;
    }
}
