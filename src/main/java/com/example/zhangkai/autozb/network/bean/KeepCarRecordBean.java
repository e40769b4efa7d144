package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getBYJL: the maintenance history of one car, newest first.
 */
public class KeepCarRecordBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Cast to ArrayList by the caller, which is what Gson builds for a List field.
     */
    private List<ShopOrderListBean> shopOrderList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ShopOrderListBean> getShopOrderList() {
        return shopOrderList;
    }

    /**
     * One completed maintenance at a shop.
     */
    public static class ShopOrderListBean {

        /**
         * Service date in epoch milliseconds.
         */
        private long serverDate;
        /**
         * Mileage in km at this maintenance.
         */
        private String lastKm;
        private CarBean car;
        private ShopBean shop;
        /**
         * Maintenance items done; the server sends an empty list rather than null.
         */
        private List<ProjectListBean> projectList;

        public long getServerDate() {
            return serverDate;
        }

        public String getLastKm() {
            return lastKm;
        }

        public CarBean getCar() {
            return car;
        }

        public ShopBean getShop() {
            return shop;
        }

        public List<ProjectListBean> getProjectList() {
            return projectList;
        }

        /**
         * The serviced car.
         */
        public static class CarBean {

            /**
             * Suggested mileage in km of the next maintenance.
             */
            private String nextKM;

            public String getNextKM() {
                return nextKM;
            }
        }

        /**
         * The shop that did the maintenance.
         */
        public static class ShopBean {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }

        /**
         * One maintenance item.
         */
        public static class ProjectListBean {

            private ProjectTypeBean projectType;

            public ProjectTypeBean getProjectType() {
                return projectType;
            }

            /**
             * The item's type, e.g. a minor or major service.
             */
            public static class ProjectTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
