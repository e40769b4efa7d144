package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getAllFirstBrand: every first-level car brand with its index letter, for the
 * alphabetical brand picker.
 */
public class sortModelBean {

    private List<BrandListBean> brandList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /**
     * One first-level brand.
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
        /**
         * Upper-case pinyin index letter of the brand; "#" sorts first and "@" last.
         */
        private String letter;

        public String getId() {
            return id;
        }

        public String getFirstBrand() {
            return firstBrand;
        }

        public void setFirstBrand(String firstBrand) {
            this.firstBrand = firstBrand;
        }

        public String getLogo() {
            return logo;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
