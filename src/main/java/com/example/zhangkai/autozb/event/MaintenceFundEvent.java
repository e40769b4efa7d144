/*
 * Carries a balance as a ready-to-show string, such as "12.50", fixed at construction.
 */
package com.example.zhangkai.autozb.event;

/**
 * 维修基金余额事件，money 是已保留两位小数的金额字符串。
 */
public class MaintenceFundEvent {
    private String money;

    public MaintenceFundEvent(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
