package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getT: the engine capacities available for a car model, with the model and its brand.
 * Like LoginBean, resultFlag and resultMsg are read through isFlag and getMsg.
 */
public class ChoseCarCapacityBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Capacity labels such as "1.6L"; cast to ArrayList by the caller, which is what Gson builds.
     */
    private List<String> tList;
    private BrandBean brand;
    private ModelBean model;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public List<String> getTList() {
        return tList;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public ModelBean getModel() {
        return model;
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

        private String id;
        private String model;

        public String getId() {
            return id;
        }

        public String getModel() {
            return model;
        }
    }
}
