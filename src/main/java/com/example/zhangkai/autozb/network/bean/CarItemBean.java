package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getModelsByBrand: the car models of one first-level brand, grouped by its sub-brands.
 * Like LoginBean, resultFlag and resultMsg are read through isFlag and getMsg.
 */
public class CarItemBean {

    private boolean resultFlag;
    private String resultMsg;
    private FirstBrandBean firstBrand;
    private List<BrandListBean> brandList;

    public boolean isFlag() {
        return resultFlag;
    }

    public String getMsg() {
        return resultMsg;
    }

    public FirstBrandBean getFirstBrand() {
        return firstBrand;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /**
     * The first-level brand shown in the list header.
     */
    public static class FirstBrandBean {

        /**
         * Logo file name, appended to the logo URL prefix.
         */
        private String logo;
        /**
         * Brand name.
         */
        private String firstBrand;

        public String getLogo() {
            return logo;
        }

        public String getFirstBrand() {
            return firstBrand;
        }
    }

    /**
     * One sub-brand with its models.
     */
    public static class BrandListBean {

        /**
         * Sub-brand name as displayed.
         */
        private String brandShow;
        private List<ModelListBean> modelList;

        public String getBrandShow() {
            return brandShow;
        }

        public List<ModelListBean> getModelList() {
            return modelList;
        }

        /**
         * One car model. brandShowName is filled in locally with the sub-brand's brandShow when
         * the models are flattened into one list, so the list can be grouped by sub-brand.
         */
        public static class ModelListBean {

            private String id;
            private String model;
            private String brandShowName;

            public String getId() {
                return id;
            }

            public String getModel() {
                return model;
            }

            public String getBrandShowName() {
                return brandShowName;
            }

            public void setBrandShowName(String brandShowName) {
                this.brandShowName = brandShowName;
            }
        }
    }
}
