package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getCarById: the details of one garage car with its maintenance figures. Like
 * LoginBean, resultFlag and resultMsg are read through isFlag and getMsg.
 */
public class CaraageCarInfoBean {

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
     * The car. The values typed Object are null when unknown; the screen casts non-null ones to
     * String, so the server sends them as JSON strings.
     */
    public static class CarBean {

        private String brand;
        private String brandShow;
        /**
         * Model name.
         */
        private String name;
        private String year;
        /**
         * Engine capacity, e.g. "1.6L".
         */
        private String t;
        private Object vin;
        /**
         * Mileage in km.
         */
        private Object km;
        /**
         * Date of the last maintenance.
         */
        private Object lastDate;
        /**
         * Mileage at the last maintenance.
         */
        private Object lastKm;
        /**
         * Suggested date of the next maintenance.
         */
        private Object nextDate;
        /**
         * Suggested mileage of the next maintenance.
         */
        private Object nextKM;
        /**
         * Plate number, province character first.
         */
        private Object idCard;

        public String getBrand() {
            return brand;
        }

        public String getBrandShow() {
            return brandShow;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public String getT() {
            return t;
        }

        public Object getVin() {
            return vin;
        }

        public Object getKm() {
            return km;
        }

        public Object getLastDate() {
            return lastDate;
        }

        public Object getLastKm() {
            return lastKm;
        }

        public Object getNextDate() {
            return nextDate;
        }

        public Object getNextKM() {
            return nextKM;
        }

        public Object getIdCard() {
            return idCard;
        }
    }
}
