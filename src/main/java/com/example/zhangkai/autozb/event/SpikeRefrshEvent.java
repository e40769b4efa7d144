package com.example.zhangkai.autozb.event;

/**
 * 秒杀倒计时结束后发出的事件，秒杀页面收到后重新加载列表。
 */
public class SpikeRefrshEvent {
}
