package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of subsidyWelfareOrderInformation and rebateWelfareOrderInformation: the subsidy or
 * rebate application made for one repair order.
 */
public class SubsidyOrderDetailsBean {

    private boolean resultFlag;
    private String resultMsg;
    private WelfareApplicationBean welfareApplication;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public WelfareApplicationBean getWelfareApplication() {
        return welfareApplication;
    }

    /**
     * The application. welfareApplicationStatus: 1 in review, 2 rejected (see rejectCause),
     * 3 granted. applicationTime is epoch milliseconds; imgList holds the proof photos.
     */
    public static class WelfareApplicationBean {

        private String welfareApplicationId;
        private String welfareCode;
        private int welfareApplicationStatus;
        private long applicationTime;
        private String rejectCause;
        private RepairOrderBean repairOrder;
        private List<ImgListBeanX> imgList;

        public String getWelfareApplicationId() {
            return welfareApplicationId;
        }

        public String getWelfareCode() {
            return welfareCode;
        }

        public int getWelfareApplicationStatus() {
            return welfareApplicationStatus;
        }

        public long getApplicationTime() {
            return applicationTime;
        }

        public String getRejectCause() {
            return rejectCause;
        }

        public RepairOrderBean getRepairOrder() {
            return repairOrder;
        }

        public List<ImgListBeanX> getImgList() {
            return imgList;
        }

        /**
         * The repair order applied for; inTime and outTime (epoch milliseconds) give the repair
         * duration.
         */
        public static class RepairOrderBean {

            private long inTime;
            private long outTime;

            public long getInTime() {
                return inTime;
            }

            public long getOutTime() {
                return outTime;
            }
        }

        /**
         * One proof photo.
         */
        public static class ImgListBeanX {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
