package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getYear: the model years available for a car model and engine capacity, with the
 * model, its brand and first-level brand. Like LoginBean, resultFlag and resultMsg are read through
 * isFlag and getMsg.
 */
public class ChoseCarYearBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Model years such as "2018"; cast to ArrayList by the caller, which is what Gson builds.
     */
    private List<String> yearList;
    private BrandBean brand;
    private ModelBean model;
    private FirstBrandBean firstBrand;
    /**
     * The engine capacity the years were asked for.
     */
    private String t;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public List<String> getYearList() {
        return yearList;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public ModelBean getModel() {
        return model;
    }

    public FirstBrandBean getFirstBrand() {
        return firstBrand;
    }

    public String getT() {
        return t;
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

    /**
     * The model's first-level brand. The year list only hands it on to its adapter, which reads
     * none of its values.
     */
    public static class FirstBrandBean {
    }
}
