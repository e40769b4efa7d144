package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getCars: the concrete cars of a model, engine capacity and model year, from which the
 * user picks the one to add. Like LoginBean, resultFlag and resultMsg are read through isFlag and
 * getMsg.
 */
public class ChoseCarsBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Cast to ArrayList by the caller, which is what Gson builds for a List field.
     */
    private List<CarListBean> carList;
    private BrandBean brand;
    private ModelBean model;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public ModelBean getModel() {
        return model;
    }

    /**
     * One car; its carId is what setCar adds to the garage.
     */
    public static class CarListBean {

        private String carId;
        private String name;
        /**
         * Engine capacity, e.g. "1.6L".
         */
        private String t;

        public String getCarId() {
            return carId;
        }

        public String getName() {
            return name;
        }

        public String getT() {
            return t;
        }
    }

    /**
     * The model's brand.
     */
    public static class BrandBean {

        /**
         * Logo file name, appended to the logo URL prefix.
         */
        private String logo;
        private String brandShow;

        public String getLogo() {
            return logo;
        }

        public String getBrandShow() {
            return brandShow;
        }
    }

    /**
     * The chosen model.
     */
    public static class ModelBean {

        private String model;

        public String getModel() {
            return model;
        }
    }
}
