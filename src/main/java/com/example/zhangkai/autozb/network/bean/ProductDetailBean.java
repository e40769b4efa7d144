package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Reply with one maintenance product's details
 * (maintenance/package/getMaintenanceServiceProductDetail).
 */
public class ProductDetailBean {

    private boolean resultFlag;
    private String resultMsg;
    private ProductBean product;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ProductBean getProduct() {
        return product;
    }

    /**
     * The product: name, brand, pictures for the top pager, parameters and detail pictures.
     */
    public static class ProductBean {

        private String productName;
        private String productBrand;
        private List<ProductBrandImgListBean> productBrandImgList;
        /**
         * Parameters keyed by their paramSet code, e.g. SPEC, VISCOSITY, OILBASE.
         */
        private List<ProductParamListBean> productParamList;
        private List<ProductDetailImgListBean> productDetailImgList;

        public String getProductName() {
            return productName;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public List<ProductBrandImgListBean> getProductBrandImgList() {
            return productBrandImgList;
        }

        public List<ProductParamListBean> getProductParamList() {
            return productParamList;
        }

        public List<ProductDetailImgListBean> getProductDetailImgList() {
            return productDetailImgList;
        }

        /**
         * A picture for the top pager.
         */
        public static class ProductBrandImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One product parameter: the value of the parameter named by paramSet.
         */
        public static class ProductParamListBean {

            private ParamSetBean paramSet;
            private String paramValue;

            public ParamSetBean getParamSet() {
                return paramSet;
            }

            public String getParamValue() {
                return paramValue;
            }

            /**
             * The parameter definition; paramCode is its key.
             */
            public static class ParamSetBean {

                private String paramCode;

                public String getParamCode() {
                    return paramCode;
                }
            }
        }

        /**
         * A detail picture, shown full width below the parameters.
         */
        public static class ProductDetailImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
