package com.example.zhangkai.autozb.event;

/**
 * 从 H5 页面返回时要切换到的页面，hfiveName 为 "order" 或 "mine"。
 */
public class HFiveEvent {
    private String hfiveName;

    public HFiveEvent(String hfiveName) {
        this.hfiveName = hfiveName;
    }

    public String getHfiveName() {
        return hfiveName;
    }
}
