package com.example.zhangkai.autozb.callback;

/**
 * Passes the chosen 4S shop's id and name and the booked date (year-month-day) as strings.
 */
public interface ChoseFourSCallBack {
    void choseFours(String shopId,String shopName,String reservationTime);
}
