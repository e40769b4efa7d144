package com.example.zhangkai.autozb.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with the shops that can (shopListAble) and cannot (shopListUnable) service a package for a
 * car in a city (maintenance/package/getMaintenanceServiceShop).
 */
public class ServiceShopBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<ShopListAbleBean> shopListAble;
    private List<ShopListUnableBean> shopListUnable;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ShopListAbleBean> getShopListAble() {
        return shopListAble;
    }

    public List<ShopListUnableBean> getShopListUnable() {
        return shopListUnable;
    }

    /**
     * A shop that can do the service. Serializable because the list is handed to the map screen
     * in a Bundle.
     */
    public static class ShopListAbleBean implements Serializable {

        private String id;
        private String shopName;
        private String address;
        private double lat;
        private double lon;
        /**
         * Average review score.
         */
        private double avgLvl;
        /**
         * Number of orders the shop has served.
         */
        private int countShopOrder;
        private List<imgListBean> imgList;
        /**
         * Car brands the shop services.
         */
        private List<ShopBrandListBeanX> shopBrandList;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public double getAvgLvl() {
            return avgLvl;
        }

        public int getCountShopOrder() {
            return countShopOrder;
        }

        public List<imgListBean> getImgList() {
            return imgList;
        }

        public List<ShopBrandListBeanX> getShopBrandList() {
            return shopBrandList;
        }

        /**
         * A shop picture.
         */
        public static class imgListBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A car brand the shop services, with its logo.
         */
        public static class ShopBrandListBeanX implements Serializable {

            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }

    /**
     * A shop that cannot do the service; the list only shows a placeholder row for each, so no
     * field of it is read.
     */
    public static class ShopListUnableBean {
    }
}
