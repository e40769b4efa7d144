package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * The popular brands shown in the grid above the brand picker, parsed with Gson from the app's
 * CarBrand.json asset rather than from a response.
 */
public class sortModelTopBean {

    /**
     * Cast to ArrayList by the caller, which is what Gson builds for a List field.
     */
    private List<BrandListBean> brandList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /**
     * One popular first-level brand.
     */
    public static class BrandListBean {

        private String id;
        /**
         * Brand name.
         */
        private String firstBrand;
        /**
         * Logo file name, appended to the logo URL prefix.
         */
        private String logo;

        public String getId() {
            return id;
        }

        public String getFirstBrand() {
            return firstBrand;
        }

        public String getLogo() {
            return logo;
        }
    }
}
