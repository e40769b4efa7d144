package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of repairOrderByCarId: the repair history of one car.
 */
public class RepairRecordBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Cast to ArrayList by the caller, which is what Gson builds for a List field.
     */
    private List<RepairOrderListBean> repairOrderList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<RepairOrderListBean> getRepairOrderList() {
        return repairOrderList;
    }

    /**
     * One finished repair order.
     */
    public static class RepairOrderListBean {

        /**
         * Date the car left the shop, in epoch milliseconds.
         */
        private long outTime;
        /**
         * 0: self-paid repair, whose fee is maintenanceAmount; 1: accident repair, whose fee is
         * fixedAmount.
         */
        private int orderType;
        private double maintenanceAmount;
        private double fixedAmount;
        private ShopBean shop;

        public long getOutTime() {
            return outTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public double getMaintenanceAmount() {
            return maintenanceAmount;
        }

        public double getFixedAmount() {
            return fixedAmount;
        }

        public ShopBean getShop() {
            return shop;
        }

        /**
         * The repair shop.
         */
        public static class ShopBean {

            private String shopName;

            public String getShopName() {
                return shopName;
            }
        }
    }
}
