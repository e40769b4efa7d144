package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of seleteAllPrivilegeOrder: the user's privilege orders.
 */
public class PrivilegeOrderBean {

    private boolean resultFlag;
    private String resultMsg;
    private List<PrivilegeOrderListBean> privilegeOrderList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<PrivilegeOrderListBean> getPrivilegeOrderList() {
        return privilegeOrderList;
    }

    /**
     * One privilege order; status 0 is the one the mine page lists.
     */
    public static class PrivilegeOrderListBean {

        private int status;
        private double orderPrice;
        private PrivilegeBean privilege;

        public int getStatus() {
            return status;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public PrivilegeBean getPrivilege() {
            return privilege;
        }

        /**
         * The privilege bought by the order.
         */
        public static class PrivilegeBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
