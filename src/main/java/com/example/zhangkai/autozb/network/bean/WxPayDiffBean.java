package com.example.zhangkai.autozb.network.bean;

/**
 * Response of wxAppPaySetOrderDiff: the WeChat Pay prepay data for the price difference of an
 * unlocked maintenance order.
 */
public class WxPayDiffBean {

    private boolean resultFlag;
    private String resultMsg;
    private ResultPayDataBean resultPayData;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultPayDataBean getResultPayData() {
        return resultPayData;
    }

    /**
     * The signed request for the WeChat SDK's PayReq.
     */
    public static class ResultPayDataBean {

        private String appId;
        private String partnerid;
        private String prepayid;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
