package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of vinDistinguish: the car models matching a VIN, for the user to pick one.
 */
public class VINInquireBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<CarListBean> carList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    /**
     * One matching car; its carId is what setCar adds to the garage.
     */
    public static class CarListBean {

        private String carId;
        private String name;

        public String getCarId() {
            return carId;
        }

        public String getName() {
            return name;
        }
    }
}
