package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Reply with the maintenance packages matched to a car (maintenance/package/getPackageMatch): the
 * car's details plus its standard (level 0) and upgraded (level 1) packages.
 */
public class DefaultPackageBean {

    private boolean resultFlag;
    private String resultMsg;
    private CarBean car;
    private List<PackageListBean> packageList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public CarBean getCar() {
        return car;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    /**
     * The user's car the packages were matched for.
     */
    public static class CarBean {

        private String name;
        /**
         * Logo file name, appended to the car-logo address by the caller.
         */
        private String img;
        /**
         * Mileage values and dates are kept as the server sends them and may be null when the
         * user never entered them.
         */
        private String km;
        private String lastKm;
        private String onRoadDate;
        private String lastDate;
        /**
         * 1 means the car's basic data (plate included) can no longer be changed.
         */
        private int modifyFlag;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getKm() {
            return km;
        }

        public String getLastKm() {
            return lastKm;
        }

        public String getOnRoadDate() {
            return onRoadDate;
        }

        public String getLastDate() {
            return lastDate;
        }

        public int getModifyFlag() {
            return modifyFlag;
        }
    }

    /**
     * One package: 0 is the standard level, 1 the upgraded oil.
     */
    public static class PackageListBean {

        private String id;
        private int packageLvl;
        private String img;
        /**
         * Original price shown struck through.
         */
        private double xbOrgPrice;
        private List<ProjectListBean> projectList;

        public String getId() {
            return id;
        }

        public int getPackageLvl() {
            return packageLvl;
        }

        public String getImg() {
            return img;
        }

        public double getXbOrgPrice() {
            return xbOrgPrice;
        }

        public List<ProjectListBean> getProjectList() {
            return projectList;
        }

        /**
         * One service project of the package, with the products it uses.
         */
        public static class ProjectListBean {

            private List<ProjectProductListBean> projectProductList;

            public List<ProjectProductListBean> getProjectProductList() {
                return projectProductList;
            }

            /**
             * A product used by the project and how many units of it.
             */
            public static class ProjectProductListBean {

                private int countUse;
                private ProductBean product;

                public int getCountUse() {
                    return countUse;
                }

                public ProductBean getProduct() {
                    return product;
                }

                /**
                 * The product; type 1 is engine oil.
                 */
                public static class ProductBean {

                    private String id;
                    private String productName;
                    private int type;
                    private List<productBrandImgListBean> productBrandImgList;
                    private List<productParamListBean> productParamList;

                    public String getId() {
                        return id;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public int getType() {
                        return type;
                    }

                    public List<productBrandImgListBean> getProductBrandImgList() {
                        return productBrandImgList;
                    }

                    public List<productParamListBean> getProductParamList() {
                        return productParamList;
                    }

                    /**
                     * A product picture.
                     */
                    public static class productBrandImgListBean {

                        private String url;

                        public String getUrl() {
                            return url;
                        }
                    }

                    /**
                     * One product parameter: the value of the parameter named by paramSet (e.g.
                     * SPEC, the oil volume in litres).
                     */
                    public static class productParamListBean {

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
                }
            }
        }
    }
}
