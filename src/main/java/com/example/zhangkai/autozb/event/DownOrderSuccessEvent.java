/*
 * Carries an outcome flag and an order-kind code, both fixed at construction. For example, a
 * failed action on a store order is (false, 1).
 */
package com.example.zhangkai.autozb.event;

/**
 * 订单状态变化（下单、取消、支付等）事件。success 表示操作是否成功；type 表示要刷新的订单种类：
 * 1 到店服务订单，2 商品（秒杀）订单，3 上门服务（维修）订单。
 */
public class DownOrderSuccessEvent {
    private boolean success;
    private int type;

    public DownOrderSuccessEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
