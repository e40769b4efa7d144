package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getMaintenanceOrderByStatus: the user's arrival-service (maintenance package) orders,
 * each with its car, bought package and shop reservations.
 */
public class ArrivalServiceBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Callers cast this to ArrayList, which is what Gson builds for a List field.
     */
    private List<OrderListBean> orderList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * One maintenance order. orderStatus: -1 unpaid, 0 usable, 1 reserved, 2 reserving, 3 to be
     * reviewed, 5 locked, 6 completed, 8 refunding, 9 refunded, 12 locked for a repeated VIN.
     */
    public static class OrderListBean {

        private String id;
        private String carId;
        private String buyPackageId;
        private int orderStatus;
        private double price;
        private double orgPrice;
        private double cutPrice;
        private double diffPrice;
        /**
         * Validity end in epoch milliseconds; boxed because an order not yet usable has none.
         */
        private Long endTime;
        private CarBean car;
        private APackageBean aPackage;
        private List<shopOrderBean> shopOrderList;

        public String getId() {
            return id;
        }

        public String getCarId() {
            return carId;
        }

        public String getBuyPackageId() {
            return buyPackageId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public double getPrice() {
            return price;
        }

        public double getOrgPrice() {
            return orgPrice;
        }

        public double getCutPrice() {
            return cutPrice;
        }

        public double getDiffPrice() {
            return diffPrice;
        }

        public Long getEndTime() {
            return endTime;
        }

        public CarBean getCar() {
            return car;
        }

        public APackageBean getAPackage() {
            return aPackage;
        }

        public List<shopOrderBean> getShopOrderList() {
            return shopOrderList;
        }

        /**
         * The car the order was bought for; img is the logo file name appended to the logo URL.
         */
        public static class CarBean {

            private String carId;
            private String name;
            private String img;
            private String idCard;

            public String getCarId() {
                return carId;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        /**
         * The bought maintenance package with its type and projects.
         */
        public static class APackageBean {

            private String img;
            private PackageTypeBean packageType;
            private List<ProjectListBean> projectList;

            public String getImg() {
                return img;
            }

            public PackageTypeBean getPackageType() {
                return packageType;
            }

            public List<ProjectListBean> getProjectList() {
                return projectList;
            }

            public static class PackageTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * One project of the package; times is how many services are left.
             */
            public static class ProjectListBean {

                private int times;
                private ProjectTypeBean projectType;

                public int getTimes() {
                    return times;
                }

                public ProjectTypeBean getProjectType() {
                    return projectType;
                }

                public static class ProjectTypeBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        /**
         * One shop reservation of the order; status 6 marks a reservation that no longer counts.
         */
        public static class shopOrderBean {

            private int status;
            private ShopBean shop;

            public int getStatus() {
                return status;
            }

            public ShopBean getShop() {
                return shop;
            }

            public static class ShopBean {

                private String shopName;
                private String address;
                private String phone;
                private double lat;
                private double lon;

                public String getShopName() {
                    return shopName;
                }

                public String getAddress() {
                    return address;
                }

                public String getPhone() {
                    return phone;
                }

                public double getLat() {
                    return lat;
                }

                public double getLon() {
                    return lon;
                }
            }
        }
    }
}
