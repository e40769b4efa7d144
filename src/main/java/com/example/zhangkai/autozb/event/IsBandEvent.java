package com.example.zhangkai.autozb.event;

/**
 * 微信绑定状态可能变化时发出的事件，订阅方收到后重新查询绑定状态。
 */
public class IsBandEvent {
}
