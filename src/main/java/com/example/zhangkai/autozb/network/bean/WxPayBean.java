package com.example.zhangkai.autozb.network.bean;

/**
 * Response of wxAppPaySetOrder for a maintenance order: the WeChat Pay prepay data the app passes
 * to the WeChat SDK.
 */
public class WxPayBean {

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

        private String appid;
        private String partnerid;
        private String prepayid;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppid() {
            return appid;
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
