package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Response of getCause: the reasons the user can pick from when cancelling or refunding an order.
 * cancelSeckillOrder answers with the same type, carrying only the flag and message.
 */
public class ReturnCauseBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Callers cast this to ArrayList, which is what Gson builds for a List field.
     */
    private List<CauseListBean> causeList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<CauseListBean> getCauseList() {
        return causeList;
    }

    /**
     * One reason. check is the selection state the reason lists keep while the user picks one.
     */
    public static class CauseListBean {

        private String causeId;
        private String cause;
        private boolean check;

        public String getCauseId() {
            return causeId;
        }

        public String getCause() {
            return cause;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
