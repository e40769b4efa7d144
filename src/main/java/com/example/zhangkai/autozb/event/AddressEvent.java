/*
 * Bundles five strings fixed by the constructor, with no setters. addressType is a string code, so
 * it is compared with equals, not ==. For example, "A||B||C@@D" holds province A, city B, district
 * C and the detailed address D.
 */
package com.example.zhangkai.autozb.event;

/**
 * 收货地址变化事件。addressType："1" 新增，"4" 编辑，"5" 地址列表为空，"6" 选用某个地址。
 * addressName 是 "省||市||区@@详细地址" 形式的地址串。
 */
public class AddressEvent {
    private String addressName;
    private String userName;
    private String userPhone;
    private String yhUserAddressId;
    private String addressType;

    /**
     * The arguments come in this order: address, name, phone, address id, type. All five are
     * strings, so the compiler will not catch a swap.
     */
    public AddressEvent(String addressName, String userName, String userPhone, String yhUserAddressId, String addressType) {
        this.addressName = addressName;
        this.userName = userName;
        this.userPhone = userPhone;
        this.yhUserAddressId = yhUserAddressId;
        this.addressType = addressType;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getYhUserAddressId() {
        return yhUserAddressId;
    }

    public String getAddressType() {
        return addressType;
    }
}
