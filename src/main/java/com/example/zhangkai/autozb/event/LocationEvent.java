/*
 * Carries a fix as two strings. To use latLng as numbers, split it at the comma: "39.9,116.4"
 * gives latitude 39.9 and longitude 116.4.
 */
package com.example.zhangkai.autozb.event;

/**
 * 定位成功事件。latLng 是 "纬度,经度" 形式的字符串，address 是定位到的地址。
 */
public class LocationEvent {
    private String latLng;
    private String address;

    public LocationEvent(String latLng, String address) {
        this.latLng = latLng;
        this.address = address;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }
}
