package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to redeeming a coupon exchange code
 * (discountCoupon/DiscountCoupon/getDiscountCouponByExchangeCode).
 */
public class ExchangeCodeBean {

    private boolean resultFlag;
    private String resultMsg;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
