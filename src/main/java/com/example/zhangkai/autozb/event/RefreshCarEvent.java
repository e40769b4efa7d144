package com.example.zhangkai.autozb.event;

/**
 * 车库车辆数据需要刷新时发出的事件。
 */
public class RefreshCarEvent {
}
