package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of selectOneRepairOrder: one online repair order in full, with its car, shop, times,
 * insurance data and the photos and video the user attached.
 */
public class ServiceOrderDetailsBean {

    private boolean resultFlag;
    private String resultMsg;
    private RepairOrderBean repairOrder;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public RepairOrderBean getRepairOrder() {
        return repairOrder;
    }

    /**
     * The repair order. orderType 0 is a self-reported repair (failurePhenomenon, comma separated,
     * and maintenanceAmount), 1 an accident repair (insurance fields and fixedAmount).
     * repairOrderStatus: 0 reported, 1 waiting for construction, 2 under construction, 6 done.
     * Times are epoch milliseconds; inTime and outTime are null until the car enters and leaves
     * the shop.
     */
    public static class RepairOrderBean {

        private String repairOrderCode;
        private int orderType;
        private int repairOrderStatus;
        private String failurePhenomenon;
        private String failureDescription;
        private double maintenanceAmount;
        private double fixedAmount;
        private String insuranceCompany;
        private String insuranceNumber;
        private String lossAssessmentNumber;
        private int subsidy;
        private int subsidyStatus;
        private int rebate;
        private int rebateStatus;
        private int evaluate;
        private Long inTime;
        private Long outTime;
        private long makeTime;
        private long aplayTime;
        private CarBean car;
        private ShopBean shop;
        private List<imgListBean> imgList;
        private VideoBean video;

        public String getRepairOrderCode() {
            return repairOrderCode;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getRepairOrderStatus() {
            return repairOrderStatus;
        }

        public String getFailurePhenomenon() {
            return failurePhenomenon;
        }

        public String getFailureDescription() {
            return failureDescription;
        }

        public double getMaintenanceAmount() {
            return maintenanceAmount;
        }

        public double getFixedAmount() {
            return fixedAmount;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public String getInsuranceNumber() {
            return insuranceNumber;
        }

        public String getLossAssessmentNumber() {
            return lossAssessmentNumber;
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

        public Long getInTime() {
            return inTime;
        }

        public Long getOutTime() {
            return outTime;
        }

        public long getMakeTime() {
            return makeTime;
        }

        public long getAplayTime() {
            return aplayTime;
        }

        public CarBean getCar() {
            return car;
        }

        public ShopBean getShop() {
            return shop;
        }

        public List<imgListBean> getImgList() {
            return imgList;
        }

        public VideoBean getVideo() {
            return video;
        }

        /**
         * The order's car; img is the logo file name.
         */
        public static class CarBean {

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

        public static class ShopBean {

            private String shopName;
            private String address;

            public String getShopName() {
                return shopName;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One photo attached to the order.
         */
        public static class imgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * The video attached to the order, if any.
         */
        public static class VideoBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
