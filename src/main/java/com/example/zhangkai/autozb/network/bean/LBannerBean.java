/*
 * Holds the server's reply about a city's launch ad: a success flag, a numeric result type, a
 * message, and the ad's picture, name and address. All fields have read-only getters and no
 * setters, so the values come only from parsing the reply.
 */
package com.example.zhangkai.autozb.network.bean;

/**
 * The launch ad for a city: advertisePic is null when the city has none.
 */
public class LBannerBean {

    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private AdvertisePicBean advertisePic;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public int getResultType() {
        return resultType;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public AdvertisePicBean getAdvertisePic() {
        return advertisePic;
    }

    /**
     * The ad picture's details. Read them only after checking that getAdvertisePic returned
     * non-null.
     */
    public static class AdvertisePicBean {
        private String imgUrl;
        private String pictureName;
        private String address;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPictureName() {
            return pictureName;
        }

        public String getAddress() {
            return address;
        }
    }
}
