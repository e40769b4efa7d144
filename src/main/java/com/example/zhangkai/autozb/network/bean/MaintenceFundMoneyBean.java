/*
 * Wraps one MaintenanceFundBean, which holds an id, a user id and a double amount, together with a
 * flag, a type code, a message and a token for the result. All members are plain fields behind
 * getters and setters. maintenanceFund stays null until set, while resultFlag, resultType and
 * fundamount start at false, 0 and 0.0.
 */
package com.example.zhangkai.autozb.network.bean;

public class MaintenceFundMoneyBean {

    /**
     * Returned by reference, so calling setters on the returned object changes this bean's nested
     * value.
     */
    private MaintenanceFundBean maintenanceFund;
    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;

    public MaintenanceFundBean getMaintenanceFund() {
        return maintenanceFund;
    }

    public void setMaintenanceFund(MaintenanceFundBean maintenanceFund) {
        this.maintenanceFund = maintenanceFund;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class MaintenanceFundBean {

        private String maintenanceFundId;
        private String userId;
        /**
         * A double, unlike the String productMoney in MaintenanceFundBodyBean, so adding 0.1 and
         * 0.2 gives 0.30000000000000004 rather than exactly 0.3.
         */
        private double fundamount;

        public String getMaintenanceFundId() {
            return maintenanceFundId;
        }

        public void setMaintenanceFundId(String maintenanceFundId) {
            this.maintenanceFundId = maintenanceFundId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getFundamount() {
            return fundamount;
        }

        public void setFundamount(double fundamount) {
            this.fundamount = fundamount;
        }
    }
}
