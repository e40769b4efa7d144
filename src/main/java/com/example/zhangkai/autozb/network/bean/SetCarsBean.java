package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to setCar (add the chosen car model to the user's garage), with the new garage car. Like
 * LoginBean, resultFlag and resultMsg are read through isFlag and getMsg.
 */
public class SetCarsBean {

    private boolean resultFlag;
    private String resultMsg;
    private CarBean car;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public CarBean getCar() {
        return car;
    }

    /**
     * The car just added.
     */
    public static class CarBean {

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
