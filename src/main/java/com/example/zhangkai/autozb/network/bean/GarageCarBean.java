package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getCarListByUserId: the cars in the user's garage. Like LoginBean, resultFlag and
 * resultMsg are read through isFlag and getMsg; resultType 1001 means the garage is empty.
 */
public class GarageCarBean {

    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    /**
     * The screens cast this to ArrayList, which is what Gson builds for a List field.
     */
    private List<CarListBean> carList;

    public boolean isFlag() {
        return resultFlag;
    }

    public int getResultType() {
        return resultType;
    }

    public String getMsg() {
        return resultMsg;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    /**
     * One car of the garage. IDCARD and checkCar are local state of the garage card and the
     * change-car pop-up.
     */
    public static class CarListBean {

        private String carId;
        /**
         * Model name shown for the car.
         */
        private String name;
        /**
         * Brand logo file name, appended to the logo URL prefix.
         */
        private String img;
        /**
         * Plate number, province character first, e.g. "京A12345"; null until the user adds one.
         */
        private String idCard;
        /**
         * Plate prefix (province character) the user has just picked on the garage card, set
         * locally; when present it overrides the prefix taken from idCard.
         */
        private String IDCARD;
        /**
         * Mileage in km; null when none has been entered.
         */
        private String km;
        private String vin;
        /**
         * 1 for the user's default car, 0 otherwise.
         */
        private int status;
        /**
         * 0: the plate may still be changed, 1: the car has orders and its plate is fixed.
         */
        private int modifyFlag;
        private boolean checkCar;

        public String getCarId() {
            return carId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public String getVin() {
            return vin;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getModifyFlag() {
            return modifyFlag;
        }

        public boolean isCheckCar() {
            return checkCar;
        }

        public void setCheckCar(boolean checkCar) {
            this.checkCar = checkCar;
        }
    }
}
