package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getXCXIcon: the home page icon that launches the WeChat mini program for a city.
 */
public class HomeWeiXinBean {

    private boolean resultFlag;
    private XcxIcoBean xcxIco;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public XcxIcoBean getXcxIco() {
        return xcxIco;
    }

    /**
     * The mini program icon and the launch parameters for WXLaunchMiniProgram.Req.
     */
    public static class XcxIcoBean {

        /**
         * 1 shows the icon; anything else leaves it hidden.
         */
        private int status;
        private String img;
        /**
         * The mini program's original id (Req.userName).
         */
        private String ysId;
        /**
         * Page path opened in the mini program; the token is appended as a query parameter.
         */
        private String page;
        /**
         * Req.miniprogramType: 0 release, 1 test, 2 preview.
         */
        private int edition;

        public int getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getYsId() {
            return ysId;
        }

        public String getPage() {
            return page;
        }

        public int getEdition() {
            return edition;
        }
    }
}
