/*
 * Carries one chosen plate prefix, set in the constructor and never changed.
 */
package com.example.zhangkai.autozb.event;

/**
 * 选择车牌省份简称的事件，card 是所选的简称，例如 "京"。
 */
public class ChoseCarCardEvent {
    private String card;

    public ChoseCarCardEvent(String card) {
        this.card = card;
    }

    public String getCard() {
        return card;
    }
}
