package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of selectAllRepairOrder: the user's online repair orders, once in full and once split
 * by state (reported, waiting for construction, under construction, completed), plus the server
 * time the construction timers start from.
 */
public class ServiceOrderBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Server time in epoch milliseconds when the lists were read.
     */
    private long nowDate;
    private List<AllRepairOrdersBean> allRepairOrders;
    private List<RepairsBean> repairs;
    private List<WaitOrdersBean> waitOrders;
    private List<ConstructionsBean> constructions;
    private List<CompleteOrdersBean> completeOrders;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public long getNowDate() {
        return nowDate;
    }

    public List<AllRepairOrdersBean> getAllRepairOrders() {
        return allRepairOrders;
    }

    public List<RepairsBean> getRepairs() {
        return repairs;
    }

    public List<WaitOrdersBean> getWaitOrders() {
        return waitOrders;
    }

    public List<ConstructionsBean> getConstructions() {
        return constructions;
    }

    public List<CompleteOrdersBean> getCompleteOrders() {
        return completeOrders;
    }

    /**
     * One repair order of any state. orderType 0 is a self-reported repair described by
     * failurePhenomenon (comma separated), 1 an accident repair named by insuranceCompany.
     * repairOrderStatus: 0 reported, 1 waiting for construction, 2 under construction, 6 done;
     * subsidy and rebate are 1 when the order can claim them, their statuses 0 to 3 follow the
     * claim; evaluate is 1 once reviewed. inTime is epoch milliseconds.
     */
    public static class AllRepairOrdersBean {

        private String repairOrderId;
        private String repairOrderCode;
        private int orderType;
        private String failurePhenomenon;
        private String insuranceCompany;
        private int repairOrderStatus;
        private int subsidy;
        private int subsidyStatus;
        private int rebate;
        private int rebateStatus;
        private int evaluate;
        private long inTime;
        /**
         * Time spent in the shop so far; the list screen fills it from nowDate and inTime
         * and keeps adding to it while the order is under construction.
         */
        private long repairTime;
        private CarBean car;
        private ShopBean shop;

        public String getRepairOrderId() {
            return repairOrderId;
        }

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public int getRepairOrderStatus() {
            return repairOrderStatus;
        }

        public int getSubsidy() {
            return subsidy;
        }

        public int getSubsidyStatus() {
            return subsidyStatus;
        }

        public int getRebate() {
            return rebate;
        }

        public int getRebateStatus() {
            return rebateStatus;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public long getInTime() {
            return inTime;
        }

        public long getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(long repairTime) {
            this.repairTime = repairTime;
        }

        public CarBean getCar() {
            return car;
        }

        public ShopBean getShop() {
            return shop;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBean {

            private String img;
            private String idCard;

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        public static class ShopBean {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }

    /**
     * A reported order (status 0).
     */
    public static class RepairsBean {

        private String repairOrderId;
        private String repairOrderCode;
        private int orderType;
        private String failurePhenomenon;
        private String insuranceCompany;
        private CarBeanX car;
        private ShopBeanX shop;

        public String getRepairOrderId() {
            return repairOrderId;
        }

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public CarBeanX getCar() {
            return car;
        }

        public ShopBeanX getShop() {
            return shop;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBeanX {

            private String img;
            private String idCard;

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        public static class ShopBeanX {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }

    /**
     * An order under construction (status 2).
     */
    public static class ConstructionsBean {

        private String repairOrderId;
        private String repairOrderCode;
        private int orderType;
        private String failurePhenomenon;
        private String insuranceCompany;
        private long inTime;
        /**
         * Time spent in the shop so far; the list screen fills it from nowDate and inTime
         * and keeps adding to it while the order is under construction.
         */
        private long repairTime;
        private CarBeanXX car;
        private ShopBeanXX shop;

        public String getRepairOrderId() {
            return repairOrderId;
        }

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public long getInTime() {
            return inTime;
        }

        public long getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(long repairTime) {
            this.repairTime = repairTime;
        }

        public CarBeanXX getCar() {
            return car;
        }

        public ShopBeanXX getShop() {
            return shop;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBeanXX {

            private String img;
            private String idCard;

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        public static class ShopBeanXX {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }

    /**
     * A completed order, with its subsidy, rebate and review states.
     */
    public static class CompleteOrdersBean {

        private String repairOrderId;
        private String repairOrderCode;
        private int orderType;
        private String failurePhenomenon;
        private String insuranceCompany;
        private int repairOrderStatus;
        private int subsidy;
        private int subsidyStatus;
        private int rebate;
        private int rebateStatus;
        private int evaluate;
        private CarBeanXXX car;
        private ShopBeanXXX shop;

        public String getRepairOrderId() {
            return repairOrderId;
        }

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public int getRepairOrderStatus() {
            return repairOrderStatus;
        }

        public int getSubsidy() {
            return subsidy;
        }

        public int getSubsidyStatus() {
            return subsidyStatus;
        }

        public int getRebate() {
            return rebate;
        }

        public int getRebateStatus() {
            return rebateStatus;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public CarBeanXXX getCar() {
            return car;
        }

        public ShopBeanXXX getShop() {
            return shop;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBeanXXX {

            private String img;
            private String idCard;

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        public static class ShopBeanXXX {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }

    /**
     * An order waiting for construction (status 1).
     */
    public static class WaitOrdersBean {

        private String repairOrderId;
        private String repairOrderCode;
        private int orderType;
        private String failurePhenomenon;
        private String insuranceCompany;
        private CarBeanXXXX car;
        private ShopBeanXXXX shop;

        public String getRepairOrderId() {
            return repairOrderId;
        }

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public CarBeanXXXX getCar() {
            return car;
        }

        public ShopBeanXXXX getShop() {
            return shop;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBeanXXXX {

            private String img;
            private String idCard;

            public String getImg() {
                return img;
            }

            public String getIdCard() {
                return idCard;
            }
        }

        public static class ShopBeanXXXX {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }
}
