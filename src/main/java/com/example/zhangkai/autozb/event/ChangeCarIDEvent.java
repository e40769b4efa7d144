/*
 * Pairs the new plate with the car's id. Both are fixed in the constructor, IDCard first, and
 * there are no setters.
 */
package com.example.zhangkai.autozb.event;

/**
 * 车辆信息（车牌号）保存成功后发出的事件，携带新车牌号和车辆 id。
 */
public class ChangeCarIDEvent {
    /**
     * 完整车牌号，第一个字符是省份简称，例如 "京A12345"。
     */
    private String IDCard;
    private String carID;

    public ChangeCarIDEvent(String IDCard, String carID) {
        this.IDCard = IDCard;
        this.carID = carID;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getCarID() {
        return carID;
    }
}
