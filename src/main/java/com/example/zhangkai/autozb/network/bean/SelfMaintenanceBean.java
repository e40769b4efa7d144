package com.example.zhangkai.autozb.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getRepairShop and getRepairShopByInsurance: the 4S shops that can repair the car
 * (for an accident claim, those of the chosen insurance company).
 */
public class SelfMaintenanceBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * The screens cast this to ArrayList, which is what Gson builds for a List field.
     */
    private List<ShopListBean> shopList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    /**
     * One repair shop. Serializable because the whole list goes to the map screen in a Bundle
     * ("shopListAble"). time and select are set locally when the user books the shop.
     */
    public static class ShopListBean implements Serializable {

        private String id;
        private String shopName;
        private String address;
        /**
         * Coordinates as decimal strings; the screens parse them with Double.parseDouble.
         */
        private String lat;
        private String lon;
        /**
         * Average review score, e.g. 4.8.
         */
        private double avgLvl;
        /**
         * Number of orders the shop has served.
         */
        private int countShopOrder;
        private List<imgListBean> imgList;
        /**
         * Car brands the shop services; iterated without a null check, so the server sends an
         * empty list rather than null.
         */
        private List<ShopBrandListBean> shopBrandList;
        /**
         * Booked date "year-month-day", set locally; null when the shop is not booked.
         */
        private String time;
        /**
         * Whether this shop is the one booked, set locally.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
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

        public List<ShopBrandListBean> getShopBrandList() {
            return shopBrandList;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * One shop photo; the first one is shown on the shop card. The lower-case class name is
         * the one the adapter refers to.
         */
        public static class imgListBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One car brand the shop services, given by its logo file name.
         */
        public static class ShopBrandListBean implements Serializable {

            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
