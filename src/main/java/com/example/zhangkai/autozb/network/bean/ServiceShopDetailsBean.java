package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Reply with one maintenance shop's details (maintenance/package/getMaintenanceServiceShopDetail).
 */
public class ServiceShopDetailsBean {

    private boolean resultFlag;
    private String resultMsg;
    private ShopBean shop;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * The shop: name, contact, kind (e.g. 4S), description, pictures and serviced car brands.
     */
    public static class ShopBean {

        private String shopName;
        private String phone;
        private String shopType;
        private String address;
        /**
         * Introduction text of the shop.
         */
        private String induction;
        private List<ImgListBean> imgList;
        private List<ShopBrandListBean> shopBrandList;

        public String getShopName() {
            return shopName;
        }

        public String getPhone() {
            return phone;
        }

        public String getShopType() {
            return shopType;
        }

        public String getAddress() {
            return address;
        }

        public String getInduction() {
            return induction;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public List<ShopBrandListBean> getShopBrandList() {
            return shopBrandList;
        }

        /**
         * A shop picture for the banner.
         */
        public static class ImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A car brand the shop services, with its logo.
         */
        public static class ShopBrandListBean {

            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
