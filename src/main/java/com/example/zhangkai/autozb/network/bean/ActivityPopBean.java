package com.example.zhangkai.autozb.network.bean;

/**
 * Response of selectPopUp: the activity pop-up shown on the home page for a city, if any.
 */
public class ActivityPopBean {

    private boolean resultFlag;
    private String resultMsg;
    /**
     * Null when there is no pop-up for the city.
     */
    private PopUpBean popUp;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public PopUpBean getPopUp() {
        return popUp;
    }

    /**
     * The pop-up image and the page it opens.
     */
    public static class PopUpBean {

        private String imgUrl;
        private String address;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAddress() {
            return address;
        }
    }
}
