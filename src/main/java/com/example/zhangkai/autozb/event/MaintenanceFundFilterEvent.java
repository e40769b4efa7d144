/*
 * Carries one filter code fixed at construction. Codes other than 0, 1 and 2 are not rejected
 * here.
 */
package com.example.zhangkai.autozb.event;

/**
 * 维修基金明细的筛选事件。filterType：0 全部，1 收益，2 消费。
 */
public class MaintenanceFundFilterEvent {
    private int filterType;

    public MaintenanceFundFilterEvent(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }
}
