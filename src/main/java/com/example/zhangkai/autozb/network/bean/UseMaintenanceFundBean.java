package com.example.zhangkai.autozb.network.bean;

/**
 * Reply with a package's prices when the maintenance fund pays part of it
 * (discountCoupon/DiscountCoupon/useMaintenanceFund).
 */
public class UseMaintenanceFundBean {

    private boolean resultFlag;
    /**
     * Order price before the fund is applied.
     */
    private double price;
    /**
     * Amount the fund takes off.
     */
    private double discountPrice;
    /**
     * Amount left to pay.
     */
    private double finalPrice;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }
}
