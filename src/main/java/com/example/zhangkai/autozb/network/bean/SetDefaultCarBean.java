package com.example.zhangkai.autozb.network.bean;

/**
 * Reply to changeCar (make a car the default) and changeCarInfo (save plate, mileage and other car
 * details), with the server's copy of the car. Like LoginBean, resultFlag and resultMsg are read
 * through isFlag and getMsg.
 */
public class SetDefaultCarBean {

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
     * The car as stored after the change.
     */
    public static class CarBean {

        /**
         * 0: the plate may still be changed, 1: it is fixed.
         */
        private int modifyFlag;
        private String idCard;
        /**
         * Mileage in km; null when none has been entered.
         */
        private String km;

        public int getModifyFlag() {
            return modifyFlag;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getKm() {
            return km;
        }
    }
}
