/*
 * Holds the Gson-decoded reply for a single maintenance order. The top level adds a success flag,
 * a message and a pay countdown, and OrderBean carries prices, dates, contact details, car,
 * package and shop reservations. lockCarBean and lockPackageBean sit beside CarBean and
 * APackageBean, so one reply can describe both the bought and the locked car and package. Every
 * type is a field holder with getters and no setters, filled by Gson, and absent keys leave Java
 * defaults: false, 0 or null.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getOrderByOrderId: one maintenance order in full, plus the milliseconds left to pay
 * it. Unlocked orders also carry the car and package the order was locked to.
 */
public class ArrivalServiceDetailsBean {

    /**
     * Gson leaves this false when the key is missing, so a reply without it reads as a failure.
     */
    private boolean resultFlag;
    private String resultMsg;
    /**
     * Remaining payment time in milliseconds, counted down by the screens.
     */
    private long time;
    /**
     * Null if the reply has no order key, so check it before reading any nested field.
     */
    private OrderBean order;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * In minutes this is time / 60000; for example, 900000 becomes 15. A value of 0 means either
     * no time is left or the reply had no key.
     */
    public long getTime() {
        return time;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The order. Dates are epoch milliseconds; diffPrice is the price difference after an unlock,
     * positive when money goes back to the user and negative when the user has to top up.
     */
    public static class OrderBean {

        /**
         * Primitive int, so a missing key reads as 0 rather than null and cannot be told apart
         * from a real status of 0.
         */
        private int orderStatus;
        private String orderCode;
        private String carId;
        private String buyPackageId;
        /**
         * price, orgPrice and cutPrice are plain doubles, so sums can pick up binary rounding, as
         * 0.1 + 0.2 gives 0.30000000000000004; format them before display.
         */
        private double price;
        private double orgPrice;
        private double cutPrice;
        /**
         * For example, 20.0 means 20 goes back to the user and -15.5 means the user pays 15.5
         * more; 0 also results from a reply without the key.
         */
        private double diffPrice;
        /**
         * orderDate, endTime and defultMakeDate are primitive longs, so an absent date reads as 0,
         * which new Date(0) turns into the epoch start rather than no date.
         */
        private long orderDate;
        private long endTime;
        /**
         * The spelling must stay as it is: Gson matches JSON keys to field names, so correcting
         * the name would leave the field at 0.
         */
        private long defultMakeDate;
        /**
         * The contact person and phone are plain strings with no format check here, and they are
         * null when absent.
         */
        private String linkPerson;
        private String linkPhone;
        private CarBean car;
        /**
         * Null whenever the reply has no lockCar key, so read it only after a null check.
         */
        private lockCarBean lockCar;
        private APackageBean aPackage;
        private lockPackageBean lockPackage;
        private DeafultShopBean deafultShop;
        /**
         * Null, not empty, when the key is missing, so a size check alone throws; test for null
         * first.
         */
        private List<ShopOrderListBean> shopOrderList;

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCarId() {
            return carId;
        }

        public String getBuyPackageId() {
            return buyPackageId;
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

        public long getOrderDate() {
            return orderDate;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getDefultMakeDate() {
            return defultMakeDate;
        }

        public String getLinkPerson() {
            return linkPerson;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public CarBean getCar() {
            return car;
        }

        public lockCarBean getLockCar() {
            return lockCar;
        }

        public APackageBean getAPackage() {
            return aPackage;
        }

        public lockPackageBean getLockPackage() {
            return lockPackage;
        }

        public DeafultShopBean getDeafultShop() {
            return deafultShop;
        }

        /**
         * Returns the list Gson built, not a copy, so changes made by a caller show in this order.
         */
        public List<ShopOrderListBean> getShopOrderList() {
            return shopOrderList;
        }

        /**
         * The car the order was bought for; img is the logo file name.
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
         * The car the order was found to belong to when it was locked.
         */
        public static class lockCarBean {

            /**
             * Unlike CarBean, this type has no carId, so a locked car cannot be matched to a car
             * by id from this reply alone.
             */
            private String name;
            private String img;
            private String idCard;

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
         * The bought package: its type and the products of each project.
         */
        public static class APackageBean {

            private PackageTypeBean packageType;
            private List<ProjectListBean> projectList;

            public PackageTypeBean getPackageType() {
                return packageType;
            }

            public List<ProjectListBean> getProjectList() {
                return projectList;
            }

            /**
             * serverTypeCode "BAOYANGSERVER" marks a maintenance package.
             */
            public static class PackageTypeBean {

                private String name;
                /**
                 * Compare it with equals, not ==, because Gson makes a new String for each reply;
                 * it is null when absent, so put the constant first.
                 */
                private String serverTypeCode;

                public String getName() {
                    return name;
                }

                public String getServerTypeCode() {
                    return serverTypeCode;
                }
            }

            /**
             * Holds only the product list: this reply carries no project name or remaining count,
             * unlike the ProjectListBean in the list reply.
             */
            public static class ProjectListBean {

                private List<ProjectProductListBean> projectProductList;

                public List<ProjectProductListBean> getProjectProductList() {
                    return projectProductList;
                }

                /**
                 * A product of the project and how many units of it the project uses.
                 */
                public static class ProjectProductListBean {

                    /**
                     * For example, an engine oil product whose SPEC is "4" and whose countUse is 2
                     * gives 8 litres.
                     */
                    private int countUse;
                    private ProductBean product;

                    public int getCountUse() {
                        return countUse;
                    }

                    public ProductBean getProduct() {
                        return product;
                    }

                    /**
                     * type 1 is engine oil, whose "SPEC" parameter holds the litres per unit.
                     */
                    public static class ProductBean {

                        /**
                         * Compared as an int; a value of 0 may also mean the key was missing.
                         */
                        private int type;
                        private String productName;
                        private List<ProductBrandImgListBean> productBrandImgList;
                        /**
                         * To read SPEC, scan this list for the entry whose paramSet.paramCode
                         * equals "SPEC"; paramSet can be null, so guard it.
                         */
                        private List<ProductParamListBean> productParamList;

                        public int getType() {
                            return type;
                        }

                        public String getProductName() {
                            return productName;
                        }

                        public List<ProductBrandImgListBean> getProductBrandImgList() {
                            return productBrandImgList;
                        }

                        public List<ProductParamListBean> getProductParamList() {
                            return productParamList;
                        }

                        public static class ProductBrandImgListBean {

                            private String url;

                            public String getUrl() {
                                return url;
                            }
                        }

                        /**
                         * One parameter value; its code is in paramSet.
                         */
                        public static class ProductParamListBean {

                            /**
                             * Kept as a string even for numbers, so arithmetic needs parsing, and
                             * parsing throws NumberFormatException on text such as "4L".
                             */
                            private String paramValue;
                            private ParamSetBean paramSet;

                            public String getParamValue() {
                                return paramValue;
                            }

                            public ParamSetBean getParamSet() {
                                return paramSet;
                            }

                            public static class ParamSetBean {

                                private String paramCode;

                                public String getParamCode() {
                                    return paramCode;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The package the order was corrected to when it was locked; same shape as the projects
         * of APackageBean.
         */
        public static class lockPackageBean {

            /**
             * These nested classes are separate from those of APackageBean and share no supertype,
             * so code that reads both has to handle each type, and a field added to one must also
             * be added to the other. This type has no packageType.
             */
            private List<ProjectListBean> projectList;

            public List<ProjectListBean> getProjectList() {
                return projectList;
            }

            public static class ProjectListBean {

                private List<ProjectProductListBean> projectProductList;

                public List<ProjectProductListBean> getProjectProductList() {
                    return projectProductList;
                }

                public static class ProjectProductListBean {

                    private int countUse;
                    private ProductBean product;

                    public int getCountUse() {
                        return countUse;
                    }

                    public ProductBean getProduct() {
                        return product;
                    }

                    public static class ProductBean {

                        private int type;
                        private String productName;
                        private List<ProductBrandImgListBean> productBrandImgList;
                        private List<ProductParamListBean> productParamList;

                        public int getType() {
                            return type;
                        }

                        public String getProductName() {
                            return productName;
                        }

                        public List<ProductBrandImgListBean> getProductBrandImgList() {
                            return productBrandImgList;
                        }

                        public List<ProductParamListBean> getProductParamList() {
                            return productParamList;
                        }

                        public static class ProductBrandImgListBean {

                            private String url;

                            public String getUrl() {
                                return url;
                            }
                        }

                        public static class ProductParamListBean {

                            private String paramValue;
                            private ParamSetBean paramSet;

                            public String getParamValue() {
                                return paramValue;
                            }

                            public ParamSetBean getParamSet() {
                                return paramSet;
                            }

                            public static class ParamSetBean {

                                private String paramCode;

                                public String getParamCode() {
                                    return paramCode;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The shop shown when the order has no reservation list.
         */
        public static class DeafultShopBean {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }

        /**
         * One shop reservation; date is the reserved day in epoch milliseconds, status 6 marks a
         * reservation that no longer counts.
         */
        public static class ShopOrderListBean {

            /**
             * For example, in a list with statuses 6, 6 and 1, only the last entry still counts.
             */
            private int status;
            /**
             * Formatting this with a date formatter uses the device's time zone, so the same value
             * can show a different day on a device set to another zone.
             */
            private long date;
            private ShopBean shop;

            public int getStatus() {
                return status;
            }

            public long getDate() {
                return date;
            }

            public ShopBean getShop() {
                return shop;
            }

            /**
             * This type holds only the shop name, unlike the list reply's ShopBean, which also has
             * the address, phone and coordinates.
             */
            public static class ShopBean {

                private String shopName;

                public String getShopName() {
                    return shopName;
                }
            }
        }
    }
}
