/*
 * Carries one state code fixed at construction. The code is not range-checked, so subscribers see
 * whatever value was passed.
 */
package com.example.zhangkai.autozb.event;

/**
 * 导航/轨迹采集状态事件。isFinshed：0 结束本次导航并重新开始采集，1 停止采集并查询轨迹，
 * 2 只查询轨迹。
 */
public class NavigationEndEvent {
    private int isFinshed;

    public NavigationEndEvent(int isFinshed) {
        this.isFinshed = isFinshed;
    }

    public int getIsFinshed() {
        return isFinshed;
    }
}
